/*
 * Drives a data-bound "next test" card: getNextTest loads the upcoming ScheduledTest from
 * NextTestUseCase each time requestNextTestSubject emits true, and tick works out the state, label
 * and countdown text once a second from a clock that starts at time. Nothing here subscribes to
 * either stream, so both must be subscribed by the caller. tick reads nextTest, which getNextTest
 * writes. Once the clock passes the test's end time, tick calls requestNextTest, which loads the
 * following test.
 */
package com.torrorix.android.reliant.ui.widgets

import android.annotation.SuppressLint

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.usecases.NextTestUseCase
import com.torrorix.android.reliant.BR
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.extensions.toTestFormat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import kotlin.math.sign

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

@SuppressLint("CheckResult")
class NextTestViewModel(
    scheduleRepo: ScheduleDataSource = ScheduleRepo(),
    testResultRepo: TestResultDataSource = TestResultRepo(),
    nextTestUseCase: NextTestUseCase =
        NextTestUseCase(scheduleRepo, testResultRepo),
    var time: Lazy<ZonedDateTime> = lazy { ZonedDateTime.now() }) : BaseObservable() {

    // Set by the first tick, so prepareTestLabels and isCountdownNegative must not run before tick
    // has emitted.
    private lateinit var elapsedTime: ZonedDateTime
    private val SECONDS_THRESHOLD = 300

    private var nextTestTime: ZonedDateTime = ZonedDateTime.now()
    var nextTest = ScheduledTest()
    // The default value of true makes the first subscription to getNextTest fetch at once, without
    // waiting for a request.
    private val requestNextTestSubject =
        BehaviorSubject.createDefault(true)

    val tick: Observable<Long> by lazy {
        Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // interval emits 0 after the first second, so adding it + 1 keeps elapsedTime
                // equal to time plus the seconds passed. Because time is lazy, its value is fixed
                // when first read.
                elapsedTime = time.value.plusSeconds(it + 1)
            }.doOnNext {
                if (!isCountdownNegative()) {
                    prepareTestLabels()
                }
            }.filter {
                // Every tick after the end time passes this filter until a new test replaces
                // nextTest. The throttleFirst in getNextTest keeps these repeated requests to one
                // fetch per 5 seconds.
                elapsedTime > nextTest.endTime
            }.delay(2, TimeUnit.SECONDS)
            .doOnNext {
                requestNextTest()
            }
    }

    val getNextTest: Observable<ScheduledTest> by lazy {
        requestNextTestSubject
            .filter { it }
            .throttleFirst(5, TimeUnit.SECONDS)
            .flatMap { nextTestUseCase.execute() }
            .subscribeOn(Schedulers.io())
            .doOnNext {
                nextTest = it
                dayOfWeek = it.startTime.dayOfWeek.name
            }.doOnNext {
                Timber.i(
                    "Next test is " +
                            "${nextTest.type} " +
                            "${nextTest.startTime}, " +
                            "${nextTest.endTime} on " +
                            dayOfWeek
                )
            }
    }

    // Asks getNextTest to fetch the next scheduled test again
    fun requestNextTest() {
        requestNextTestSubject.onNext(true)
    }

    private fun isCountdownNegative(): Boolean {
        // True only once elapsedTime is strictly after endTime; at the exact end second the labels
        // still refresh.
        return ChronoUnit.SECONDS.between(elapsedTime, nextTest.endTime).sign == -1
    }

    // Calculate and setup test labels depending on state
    private fun prepareTestLabels() {
        if (!nextTest.isValid()) return

        nextTestTime = nextTest.startTime
        var timeRemaining =
            nextTest.startTime.toEpochSecond() - elapsedTime.toEpochSecond()
        val testExpiryTime = nextTest.endTime.toEpochSecond() - elapsedTime.toEpochSecond()

        when {
            // For example, a start 200 s away falls in 0..300 and gives UPCOMING_SOON with
            // countdown "03:20". A start 400 s away gives UPCOMING.
            timeRemaining in 0..SECONDS_THRESHOLD -> testState =
                State.UPCOMING_SOON

            timeRemaining > SECONDS_THRESHOLD -> testState =
                State.UPCOMING

            // Reached only after the start time has passed; from here the countdown runs to the
            // end time instead of the start time.
            testExpiryTime !in 0..SECONDS_THRESHOLD -> {
                timeRemaining = testExpiryTime
                if (testExpiryTime > SECONDS_THRESHOLD) {
                    testState = State.NOW
                }
            }

            else -> {
                // An expiry between 0 and 300 s away, such as 120 s, gives URGENT and shows
                // "02:00".
                timeRemaining = testExpiryTime
                testState = State.URGENT
            }
        }
        setupTimerLabel(nextTestTime, timeRemaining.toInt())
    }

    private fun setupTimerLabel(time: ZonedDateTime, timeRemaining: Int) {
        // Reset on each call so that only the branches that reach setupCountdown turn it back on.
        countdown = false
        val isRetest = nextTest.type.isRetest()
        testTime = when (testState) {
            State.UPCOMING -> time.toTestFormat()
            State.UPCOMING_SOON -> setupCountdown(timeRemaining)
            State.NOW, State.URGENT -> {
                // Retests in progress show a placeholder instead of a countdown.
                if (isRetest) "--"
                else setupCountdown(timeRemaining)
            }
        }
    }

    private fun setupCountdown(timeRemaining: Int): String {
        countdown = true
        val min = timeRemaining / 60
        val sec = timeRemaining % 60

        return String.format("%02d:%02d", min, sec)
    }

    @Bindable
    var countdown = false
        set(value) {
        field = value
        notifyPropertyChanged(BR.countdown)
    }

    // Declared as depending on testState, so the notifyPropertyChanged for testState also makes
    // bindings reread label.
    @get:Bindable("testState")
    var label = R.string.home_next_test_upcoming
        get() {
            return if (nextTest.type.isRetest()) {
                when (testState) {
                    State.UPCOMING -> R.string.home_retest_upcoming
                    State.UPCOMING_SOON -> R.string.home_retest_upcoming_soon
                    State.NOW, State.URGENT -> R.string.home_retest_now
                }
            } else {
                when (testState) {
                    State.UPCOMING -> R.string.home_next_test_upcoming
                    State.UPCOMING_SOON -> R.string.home_next_test_upcoming_soon
                    State.NOW -> R.string.home_next_test_now
                    State.URGENT -> R.string.home_next_test_urgent
                }
            }
        }

    @Bindable
    var testTime = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.testTime)
        }

    @Bindable
    var testState = State.UPCOMING
        set(value) {
            // The check skips the change notification on the many ticks where the state stays the
            // same. testTime, by contrast, notifies on every tick.
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.testState)
            }
        }

    @Bindable
    var dayOfWeek = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.dayOfWeek)
        }

    // Each state carries the colour resource the card uses for it.
    enum class State(val colour: Int) {
        UPCOMING(R.color.white),
        UPCOMING_SOON(R.color.white),
        NOW(R.color.dusty_orange),
        URGENT(R.color.red)
    }
}
