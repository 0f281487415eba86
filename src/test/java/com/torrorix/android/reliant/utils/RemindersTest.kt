package com.torrorix.android.reliant.utils

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.home.HomeActivity
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker.Companion.EXPIRATION_DATE_KEY
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker.Companion.NEXT_APPOINTMENT_TAG
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker.Companion.NOTIFICATION_TYPE_KEY
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker.Companion.PAYMENT_ENDING_TAG
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker.Companion.PROGRAM_ENDING_TAG
import org.junit.Assert.assertEquals
import com.torrorix.android.reliant.ui.home.startWorkManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.ZonedDateTime
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    private lateinit var app: Application
    private lateinit var wm: WorkManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        wm = startWorkManager()
    }

    /** Enqueues the request and lets WorkManager run it to its end (a few seconds at most). */
    private fun run(request: WorkRequest): WorkInfo.State {
        wm.enqueue(request)
        // Polling stops after 8 real seconds. A request still running then returns its unfinished
        // state, and the caller's assertion fails.
        val deadline = System.currentTimeMillis() + 8000
        while (!wm.getWorkInfoById(request.id).get()!!.state.isFinished && System.currentTimeMillis() < deadline) {
            // Each round runs 100 ms of main-Looper time for anything posted there, then sleeps 50
            // ms of real time so WorkManager's background threads can move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return wm.getWorkInfoById(request.id).get()!!.state
    }

    /**
     * Read on each access, so it holds every notification posted up to that moment.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private val recordedErrors get() = ShadowLog.getLogsForTag("FirebaseCrashlytics").filter { it.type == Log.ERROR }

    /**
     * date may be null, to test a request with no expiration date.
     */
    private fun importantDate(type: String, date: String?) = OneTimeWorkRequestBuilder<ImportantDateNotificationWorker>()
        .setInputData(workDataOf(EXPIRATION_DATE_KEY to date, NOTIFICATION_TYPE_KEY to type)).build()

    @Test
    fun reminderPostsTakeTestAndEnqueuesTomorrows() {
        val start = ZonedDateTime.now().plusSeconds(1)
        assertEquals(WorkInfo.State.SUCCEEDED, run(TestReminderWorker.nextTestReminder(start)))

        val notification = posted.single()
        assertEquals(app.getString(R.string.notification_detail_take_test), shadowOf(notification).contentText)
        assertEquals(app.getString(R.string.notification_channel_id), notification.channelId)
        assertEquals(HomeActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // Tomorrow's reminder is looked up as unique work named by the text of start plus one day.
        assertEquals(WorkInfo.State.ENQUEUED, wm.getWorkInfosForUniqueWork(start.plusDays(1).toString()).get().single().state)
    }

    @Test
    fun eachImportantDatePostsItsDaysLeft() {
        // With expiry 40 days ahead, each type must report 40 days left and open its own screen.
        val expiry = ZonedDateTime.now().plusDays(40).toString()
        listOf(
            Triple(PROGRAM_ENDING_TAG, "Programme ending in 40 days", ScheduleActivity::class.java),
            Triple(PAYMENT_ENDING_TAG, "Payment ending in 40 days", ProfileActivity::class.java),
            Triple(NEXT_APPOINTMENT_TAG, "Next appointment in 40 days", ScheduleActivity::class.java)
        ).forEach { (type, title, opens) ->
            assertEquals(type, WorkInfo.State.SUCCEEDED, run(importantDate(type, expiry)))
            // Calling single() in every round needs each post to leave exactly one notification
            // shown, so a later type's notification takes the place of the earlier one.
            val notification = posted.single()
            assertEquals(title, shadowOf(notification).contentTitle)
            assertEquals(opens.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        }
    }

    @Test
    fun badInputsTakeTheirPaths() {
        // No input data fails, as does a missing date, and neither records an exception.
        assertEquals(WorkInfo.State.FAILED, run(OneTimeWorkRequestBuilder<TestReminderWorker>().build()))
        assertEquals(WorkInfo.State.FAILED, run(importantDate(PROGRAM_ENDING_TAG, null)))
        assertEquals(0, recordedErrors.size)
        // An unparsable date also fails, and it is the first case to record an exception.
        assertEquals(WorkInfo.State.FAILED, run(importantDate(PROGRAM_ENDING_TAG, "next week")))
        assertEquals(1, recordedErrors.size)

        // Clears notifications from earlier steps so the final count covers only the unknown type.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // An unknown type still succeeds, but it records a second exception and posts nothing.
        assertEquals(WorkInfo.State.SUCCEEDED, run(importantDate("acs-unknown", ZonedDateTime.now().plusDays(3).toString())))
        assertEquals(2, recordedErrors.size)
        assertEquals(0, posted.size)
    }
}
