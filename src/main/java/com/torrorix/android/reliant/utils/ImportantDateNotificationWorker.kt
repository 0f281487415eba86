/*
 * A background WorkManager job that posts one reminder notification counting down to a date.
 * doWork reads the expiry date and the notification type from its input data and turns the date
 * into whole days left. It passes both to showNotification, which picks the notification by
 * matching the type against the three tag constants. A missing or unparsable date ends the job as
 * a failure after logging to Crashlytics. An unknown type still returns success, with only an
 * exception recorded.
 */
package com.torrorix.android.reliant.utils

import android.app.NotificationManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torrorix.android.reliant.extensions.showAcsNextAppointmentNotification
import com.torrorix.android.reliant.extensions.showAcsPaymentEndingNotification
import com.torrorix.android.reliant.extensions.showAcsProgramEndingNotification
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit

class ImportantDateNotificationWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Each tag is the string expected under NOTIFICATION_TYPE_KEY; showNotification matches the
     * raw strings, so the enum values themselves are not looked at here.
     */
    enum class Type(val tag: String) {
        PROGRAM_ENDING(PROGRAM_ENDING_TAG),
        PAYMENT_ENDING(PAYMENT_ENDING_TAG),
        NEXT_APPOINTMENT(NEXT_APPOINTMENT_TAG)
    }

    override fun doWork(): Result {
        // Parsing goes through ZonedDateTime, so the string needs a zone or offset. Only its
        // calendar date in that zone is compared with today's local date, so the time of day is
        // dropped: an expiry three calendar days ahead gives 3 whatever the hour.
        val remainingDays = try {
            // The elvis return leaves doWork before any parsing, with the log line written through
            // also.
            getRemainingDaysFrom(inputData.getString(EXPIRATION_DATE_KEY) ?: return Result.failure().also {
                FirebaseCrashlytics.getInstance().log("Failed to retrieve expiration date from work parameters. Could not schedule next reminder")
            })
        } catch (e: DateTimeParseException) {
            FirebaseCrashlytics.getInstance().recordException(
                Exception("Failed to show reminder notification to user: Unparsable expiration date", e)
            )
            return Result.failure()
        }
        // A missing type becomes an empty string, which matches no tag and lands in the else
        // branch of showNotification.
        val notificationType = inputData.getString(NOTIFICATION_TYPE_KEY) ?: ""
        showNotification(notificationType, remainingDays)
        return Result.success()
    }

    /**
     * The whole number of days from today to the expiry date. A date in the past gives a negative value.
     */
    private fun getRemainingDaysFrom(expiryDateString: String) = ChronoUnit.DAYS.between(
        LocalDate.now(),
        ZonedDateTime.parse(expiryDateString).toLocalDate()
    ).toInt()

    private fun showNotification(type: String, daysLeft: Int) {
        val appContext = applicationContext

        val manager = appContext.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        when (type) {
            PAYMENT_ENDING_TAG -> manager.showAcsPaymentEndingNotification(appContext, daysLeft)
            PROGRAM_ENDING_TAG -> manager.showAcsProgramEndingNotification(appContext, daysLeft)
            NEXT_APPOINTMENT_TAG -> manager.showAcsNextAppointmentNotification(appContext, daysLeft)
            else -> FirebaseCrashlytics.getInstance().recordException(
                Exception("Failed to show reminder notification to user: Unknown notification type")
            )
        }
    }

    companion object {
        const val PROGRAM_ENDING_TAG = "acs-program-ending-reminder"
        const val PAYMENT_ENDING_TAG = "acs-payment-ending-reminder"
        const val NEXT_APPOINTMENT_TAG = "acs-next-appointment-reminder"

        /** WorkManager input data keys.
         * expiry_date in form of ZonedDateTime string
         * notification_type = as defined by [Type] tags
         */
        const val EXPIRATION_DATE_KEY = "expiry_date"
        const val NOTIFICATION_TYPE_KEY = "notification_type"
    }
}
