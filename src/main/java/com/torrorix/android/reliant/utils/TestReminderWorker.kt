/*
 * Shows a reminder notification and then schedules the same worker again for one day later, so
 * reminders repeat daily for as long as each run finds its start time. nextTestReminder builds a
 * one-time request that carries the test time as an ISO string and waits until that time. doWork
 * reads the string back, shows the notification, adds a day, and enqueues the next request. A run
 * that has no start time fails and ends the chain.
 */
package com.torrorix.android.reliant.utils

import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torrorix.android.reliant.extensions.showAcsNotification
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class TestReminderWorker(context: Context, params: WorkerParameters): Worker(context, params) {

    override fun doWork(): Result {

        val testStartTime = inputData.getString(TEST_START_TIME)

        Timber.e("Showing test notification")
        (applicationContext.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .showAcsNotification(applicationContext)

        // Parses the string that nextTestReminder stored, so a run at 08:00 schedules the next one
        // for 08:00 on the following day.
        val startTime = testStartTime?.let { ZonedDateTime.parse(it).plusDays(1) }

        return if (startTime != null) {
            // The unique name is the timestamp, and REPLACE keeps only one pending request for any
            // given start time.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(startTime.toString(),
                    ExistingWorkPolicy.REPLACE, nextTestReminder(startTime))
            Result.success()
        } else {
            FirebaseCrashlytics.getInstance().log("Failed to retrieve test start time from work parameters. Could not schedule next reminder")
            Result.failure()
        }
    }

    companion object {
        /**
         * The delay is measured from the moment the request is built, so a test time 30 minutes
         * ahead gives a delay of 1,800,000 ms.
         */
        val nextTestReminder = { upcomingTestTime : ZonedDateTime ->
            val timeBetween = Duration.between(ZonedDateTime.now(), upcomingTestTime).toMillis()
            Timber.e("testtime: $upcomingTestTime timeleft: $timeBetween")

            val parameters = Data.Builder().putString(TEST_START_TIME, upcomingTestTime.toString()).build()

            OneTimeWorkRequestBuilder<TestReminderWorker>()
                .addTag(TAG)
                .setInputData(parameters)
                .setInitialDelay(timeBetween, TimeUnit.MILLISECONDS)
                .build()
        }
        /**
         * This tag is shared by every reminder, so all of them can be found as a group even though
         * each has its own unique name.
         */
        const val TAG = "acs-test-reminder"
        /**
         * doWork reads its input under the same key that nextTestReminder writes.
         */
        const val TEST_START_TIME = "start-time"
    }
}
