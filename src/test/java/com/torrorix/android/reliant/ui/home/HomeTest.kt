/*
 * Home screen integration tests, plus top-level helpers that the other screen tests import.
 * startWorkManager gives each test's new application its own WorkManager, waitFor polls a
 * condition while advancing the main looper, reminders lists enqueued work by tag, and onboard
 * seeds the stub server, repositories and preferences as if onboarding had finished. The tests
 * cover the next-test label, countdown and battery icon, reminder start times read back from
 * WorkManager's database, result upload, navigation to each screen, NextTestViewModel states for
 * five windows, and the day each reminder is placed on.
 */
package com.torrorix.android.reliant.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import com.jalvefen.blueteeth.Blueteeth
import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.Elite
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.extensions.toTestFormat
import com.torrorix.android.reliant.ui.breathtest.BreathTestActivity
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.widgets.NextTestViewModel
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker
import com.torrorix.android.reliant.utils.TestReminderWorker
import com.torrorix.stubs.elite.EliteStandIn
import com.torrorix.stubs.server.ProgrammeServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.time.Duration

/**
 * WorkManager starts on demand from MainApplication's configuration. Robolectric's sandbox keeps WorkManager's statics
 * between tests while each test has a new application, and it leaves the process unnamed (WorkManager then takes it for
 * a secondary process and runs nothing): each test names the main process and starts WorkManager afresh.
 */
fun startWorkManager(): WorkManager {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName
    // Clears the private static singleton by reflection, so getInstance builds an instance bound
    // to this test's application instead of returning the previous test's.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    // Also clears any delegate left from earlier, so getInstance below does not return it in place
    // of the default instance.
    WorkManagerImpl.setDelegate(null)
    return WorkManager.getInstance(app)
}

/** Waits (bounded) for work on background threads, running the main looper meanwhile. */
fun waitFor(seconds: Long = 8, done: () -> Boolean): Boolean {
    // Real wall-clock deadline; the default of 8 s bounds every caller that gives no timeout.
    val deadline = System.currentTimeMillis() + seconds * 1000
    // If the condition already holds, nothing sleeps and the looper is not advanced.
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(50)
        // The sleep gives background threads real time, and idleFor moves the paused main looper's
        // clock by 50 ms, running posted and delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    // Checked once more after the deadline, so a condition met in the last round still counts;
    // false means timeout, and callers assert on it.
    return done()
}

/**
 * get() blocks on WorkManager's future; only ENQUEUED work is kept, so cancelled, running and
 * finished work drops out and an empty list follows a cancel.
 */
fun reminders(tag: String) =
    WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get()
        .filter { it.state == WorkInfo.State.ENQUEUED }

/** Onboarding done as the Profile screen leaves it: profile activated and cached, Elite saved and remembered, logged in. */
fun onboard(server: ProgrammeServer, testStart: ZonedDateTime, standIn: EliteStandIn) {
    val app = RuntimeEnvironment.getApplication()
    // WorkManager is reset before any repository call here, so work enqueued during onboarding
    // lands in this test's instance.
    startWorkManager()
    // A one-hour test window at testStart's time, on every day of the week.
    val hhmm = DateTimeFormatter.ofPattern("HH:mm")
    // For a testStart at 14:07 this gives "14:07-15:07"; seconds are dropped by the HH:mm pattern.
    val window = "${testStart.format(hhmm)}-${testStart.plusHours(1).format(hhmm)}"
    // The participant's code is the one activated below; the seven windows are joined with ";",
    // one for each day.
    server.addParticipant(ProgrammeServer.Participant("123456", "Sam", "sam@mail.example", 0.02, "pw1", "P-1",
        1924992000000, List(7) { window }.joinToString(";"), 1924992000000))
    // The app's API base is read from this property, so it must point at the stub before the
    // repositories make calls.
    System.setProperty("reliant.api.url", server.url)
    Blueteeth.register(standIn)
    // blockingFirst waits for the activation to complete before the Elite is saved.
    ProfileRepo().activate("123456", true).blockingFirst()
    EliteRepo().save(Elite(macAddress = standIn.address, serialNumber = standIn.serialNumber))
    // commit writes synchronously, so the logged-in flag and the MAC address are stored before the
    // helper returns.
    app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
        .putBoolean(app.getString(R.string.key_is_logged_in), true)
        .putString("macAddress", standIn.address).commit()
    EliteManager.init(app)
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = ProgrammeServer().start(0)

    @After
    fun tearDown() = server.stop()

    /** The start times the enqueued test reminders carry, in epoch seconds. */
    private fun reminderTimes() = reminders(TestReminderWorker.TAG).map {
        // WorkInfo does not expose the input data of enqueued work, so each work's spec is read
        // from WorkManager's own database.
        val dao = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).workDatabase.workSpecDao()
        // The DAO query runs on an io thread and the test blocks for its result, instead of
        // querying from the test thread.
        val spec = Single.fromCallable { dao.getWorkSpec(it.id.toString())!! }.subscribeOn(Schedulers.io()).blockingGet()
        // The reminder's TEST_START_TIME input is an ISO date-time string; sorting makes the
        // comparisons independent of enqueue order.
        ZonedDateTime.parse(spec.input.getString(TestReminderWorker.TEST_START_TIME)).toEpochSecond()
    }.sorted()

    @Test
    fun homeShowsNextTestAndBatteryEnqueuesRemindersUploadsAndOpensEachScreen() {
        val app = RuntimeEnvironment.getApplication()
        val start = ZonedDateTime.now().plusMinutes(5) // whole minutes: 3 to 5 minutes away
        // Battery level 55, checked against the battery icon below.
        val standIn = EliteStandIn().apply { battery = 55 }
        onboard(server, start, standIn)
        // One result an hour old that has not been uploaded, so Home's upload can be checked
        // further down.
        TestResultRepo().save(TestResult(date = ZonedDateTime.now().minusHours(1), encryptedValue = ByteArray(16),
            limit = 0.02, test = BAC(value = 0.0), type = TestType.SCHEDULED))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val label = home.requireViewById<TextView>(R.id.textview_next_test_label)
        val time = home.requireViewById<TextView>(R.id.textview_next_test_time)
        assertTrue(waitFor { label.text == app.getString(R.string.home_next_test_upcoming_soon) })
        // The served window is in whole minutes, so the start is 4 to 5 minutes away and falls as
        // time passes. For example, at 10:00:30 the start is 10:05:00, so the time shows 04:30.
        // The text is the assertion message.
        assertTrue(time.text.toString(), Regex("0[34]:\\d\\d").matches(time.text))
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.textview_countdown).visibility)

        val flipper = home.requireViewById<ViewFlipper>(R.id.icon_flipper)
        val battery = flipper.getChildAt(1) as ImageView
        assertTrue(waitFor { shadowOf(battery.drawable).createdFromResId == R.drawable.icn_battery_60 })
        // The battery image is the flipper's second child.
        assertEquals(1, flipper.displayedChild)

        assertTrue(waitFor { reminders(TestReminderWorker.TAG).isNotEmpty() })
        // One reminder only, although every day has a window; its start is truncated to the
        // minute, as the served window is HH:mm.
        assertEquals(listOf(start.truncatedTo(ChronoUnit.MINUTES).toEpochSecond()), reminderTimes())
        assertTrue(waitFor { reminders(ImportantDateNotificationWorker.PROGRAM_ENDING_TAG).isNotEmpty() })

        // Both conditions at once: the stub has received exactly one upload and nothing is left to
        // upload locally.
        assertTrue(waitFor { server.uploads.size == 1 && TestResultRepo().retrieveNotUploaded().isEmpty() })
        // The upload carries the participant's programme id as "pid".
        assertEquals("P-1", server.uploads[0].get("pid").asString)

        // nextStartedActivity removes the intent it returns, so each click is checked against its
        // own started screen.
        mapOf(R.id.button_profile to ProfileActivity::class.java, R.id.button_schedule to ScheduleActivity::class.java,
            R.id.button_breath_test to BreathTestActivity::class.java).forEach { (id, screen) ->
            home.requireViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity?.component?.className)
        }
        // A breath test that ends with RESULT_ERROR brings the support error.
        shadowOf(home).receiveResult(Intent(home, BreathTestActivity::class.java), BreathTestActivity.RESULT_ERROR, null)
        // StatusDialog fragments are tagged with their type's name.
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag(StatusDialog.Type.TEST_ERROR.name) != null })
    }

    @Test
    fun nextTestStatesUpcomingSoonNowUrgentAndRetest() {
        System.setProperty("reliant.api.url", server.url)
        val base = ZonedDateTime.now()
        val at = base.plusSeconds(1) // the first tick's time
        // Each view model's clock is fixed at base; subscribing to tick starts its updates. Window
        // offsets count from at, one second after base.
        fun vm(start: Long, end: Long, type: TestType = TestType.SCHEDULED) = NextTestViewModel(time = lazy { base }).apply {
            nextTest = ScheduledTest(at.plusSeconds(start), at.plusSeconds(end), type)
            tick.subscribe()
        }
        // For soon, the start is 120 s after the first tick, so it shows "02:00"; now counts down
        // 3600 s to its end ("60:00"); urgent has 120 s left; the retest shows "--".
        val upcoming = vm(600, 4200)
        val soon = vm(120, 3720)
        val now = vm(-60, 3600)
        val urgent = vm(-3600, 120)
        val retest = vm(-60, 240, TestType.RETEST_5)
        // Waits up to 3 s until every view model has ticked at least once and filled testTime.
        assertTrue(waitFor(3) { listOf(upcoming, soon, now, urgent, retest).all { it.testTime.isNotEmpty() } })
        assertEquals(listOf(NextTestViewModel.State.UPCOMING, NextTestViewModel.State.UPCOMING_SOON, NextTestViewModel.State.NOW,
            NextTestViewModel.State.URGENT, NextTestViewModel.State.URGENT), listOf(upcoming, soon, now, urgent, retest).map { it.testState })
        assertEquals(listOf(upcoming.nextTest.startTime.toTestFormat(), "02:00", "60:00", "02:00", "--"),
            listOf(upcoming, soon, now, urgent, retest).map { it.testTime })
        // Only upcoming and the retest show no countdown, although the retest's state is URGENT.
        assertEquals(listOf(false, true, true, true, false), listOf(upcoming, soon, now, urgent, retest).map { it.countdown })
        assertEquals(listOf(R.string.home_next_test_upcoming, R.string.home_next_test_upcoming_soon, R.string.home_next_test_now,
            R.string.home_next_test_urgent, R.string.home_retest_now), listOf(upcoming, soon, now, urgent, retest).map { it.label })
    }

    @Test
    fun remindersGoToTodaysTestsFutureTodayPastTomorrow() {
        val now = ZonedDateTime.now()
        val dayStart = now.truncatedTo(ChronoUnit.DAYS)
        // Halfway from now to the next midnight; for example, at 16:00, later is 20:00 and earlier
        // is 08:00.
        val later = now.plusSeconds(ChronoUnit.SECONDS.between(now, dayStart.plusDays(1)) / 2)
        val earlier = dayStart.plusSeconds(ChronoUnit.SECONDS.between(dayStart, now) / 2)
        startWorkManager()
        // Built without setup, so no lifecycle runs and only the direct updateReminders call
        // enqueues work.
        val home = Robolectric.buildActivity(HomeActivity::class.java).get()
        home.updateReminders(listOf(ScheduledTest(later, later.plusHours(1)), ScheduledTest(earlier, earlier.plusMinutes(1)),
            ScheduledTest(now.plusDays(2), now.plusDays(2).plusHours(1))))
        // A test still ahead today keeps its time, one already past moves to the same time
        // tomorrow, and the test two days ahead gets no reminder; sorted, today's comes first.
        assertEquals(listOf(later, earlier.plusDays(1)).map { it.toEpochSecond() }, reminderTimes())
    }
}
