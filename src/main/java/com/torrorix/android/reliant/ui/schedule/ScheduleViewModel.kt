/*
 * Holds a schedule screen's data-binding state (today's date, formatted program start and end
 * dates, and classified tests), plus three lazily built Completables that fill it in.
 * retrieveSchedule and classifyTests run their use cases on the io scheduler and write the results
 * into bindable properties, and each setter notifies bound views. refreshSchedule shows loading,
 * waits, refreshes, reclassifies and then reports the outcome through the Navigator on the main
 * thread. Nothing runs until a caller subscribes.
 */
package com.torrorix.android.reliant.ui.schedule

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.device.logging.LoggerControls
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.usecases.ClassifyTestsUseCase
import com.torrorix.android.domain.usecases.RefreshScheduleUseCase
import com.torrorix.android.domain.usecases.RetrieveScheduleUseCase
import com.torrorix.android.reliant.BR
import com.torrorix.android.reliant.extensions.toProgramFormat
import com.torrorix.android.reliant.extensions.toSimpleFormat
import com.torrorix.android.reliant.ui.mappers.ClassifiedTestModelMapper

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.ZonedDateTime

import java.util.concurrent.TimeUnit

/**
 * The default use cases take the scheduleRepo and testResultsRepo parameters given earlier in this
 * list, so a custom repository passed in also reaches those defaults.
 */
class ScheduleViewModel(
        val navigator: Navigator,
        scheduleRepo: ScheduleDataSource = ScheduleRepo(),
        testResultsRepo: TestResultDataSource = TestResultRepo(),
        classifyTestsUseCase: ClassifyTestsUseCase = ClassifyTestsUseCase(scheduleRepo, testResultsRepo),
        retrieveScheduleUseCase: RetrieveScheduleUseCase = RetrieveScheduleUseCase(scheduleRepo),
        refreshScheduleUseCase: RefreshScheduleUseCase = RefreshScheduleUseCase(scheduleRepo),
        private val mapper: ClassifiedTestModelMapper = ClassifiedTestModelMapper(),
        private val navigationDelaySeconds: Int = 1,
        private val logger: LoggerControls
) : BaseObservable() {

    /**
     * Callbacks supplied by the view, which refreshSchedule invokes to show its progress and
     * outcome.
     */
    interface Navigator {
        fun navigateError()
        fun showLoadingIndicator()
        fun hideLoadingIndicator()
        fun showDoneIndicator()
    }

    @get:Bindable
    var today: String = ZonedDateTime.now().toSimpleFormat()
        private set(value) {
            field = value
            notifyPropertyChanged(BR.today)
        }

    @get:Bindable
    var programStart: String = ""
        private set(value) {
            field = value
            notifyPropertyChanged(BR.programStart)
        }

    @get:Bindable
    var programEnd: String = ""
        private set(value) {
            field = value
            notifyPropertyChanged(BR.programEnd)
        }

    @get:Bindable
    var classifiedTests: List<ClassifiedTestViewModel> = listOf()
        private set(value) {
            field = value
            notifyPropertyChanged(BR.classifiedTests)
        }

    /**
     * Each call sets two properties, so bound views get two change notifications for each
     * schedule.
     */
    private fun setProgramDates(schedule: Schedule) {
        programStart = schedule.programStart.toProgramFormat()
        programEnd = schedule.programEnd.toProgramFormat()
    }

    /**
     * Because of lazy, every read returns the same Completable instance, and each new subscription
     * runs the use case again. The map step returns Unit, and ignoreElements drops it, so
     * subscribers see only completion or an error.
     */
    val retrieveSchedule: Completable by lazy {
        retrieveScheduleUseCase.execute()
                .subscribeOn(Schedulers.io())
                .map { setProgramDates(it) }
                .ignoreElements()
    }

    val classifyTests: Completable by lazy {
        classifyTestsUseCase.execute()
                .subscribeOn(Schedulers.io())
                .map { classifiedTests = mapper.map(it).toList() }
                .ignoreElements()
    }

    /**
     * Steps run in this order: show loading, wait navigationDelaySeconds (1 second by default),
     * refresh the schedule and set its dates, then run classifyTests. doOnDispose fires only when
     * the subscription is disposed, not on completion or error.
     */
    val refreshSchedule: Completable by lazy {
        Completable.fromCallable { navigator.showLoadingIndicator() }
                .subscribeOn(Schedulers.io())
                .delay(navigationDelaySeconds.toLong(), TimeUnit.SECONDS)
                .andThen(refreshScheduleUseCase.execute().map { setProgramDates(it) }.ignoreElements())
                .andThen(classifyTests)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { navigator.navigateError() }
                .doOnComplete {
                    // The done indicator is shown before the refresh event is logged.
                    navigator.showDoneIndicator()
                    logger.logEvent(RemoteLogger.Event.SCHEDULE_REFRESHED)
                }
                .doOnDispose { navigator.hideLoadingIndicator() }
    }

}
