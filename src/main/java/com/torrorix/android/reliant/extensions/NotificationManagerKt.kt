/*
 * Builds the app's notifications on one high-importance channel and posts them all under a single
 * fixed id, so each new notification replaces the one showing. On Android O and later,
 * createAcsChannel must run before any post, or the notification is not shown. The scheduled-test
 * notification opens the home screen. The three date reminders put a day count into a title and a
 * message, then share one builder that opens the schedule or profile screen. hideAcsNotification
 * removes whichever one is current.
 */
package com.torrorix.android.reliant.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.home.HomeActivity
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity

/**
 * General
 */
fun NotificationManager.createAcsChannel(context: Context) {

    // Notification channels only exist from Android O on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // Older releases have no channel API, and NotificationCompat ignores the channel id there.
        return
    }

    val channelId = context.getString(R.string.notification_channel_id)
    val channelName = context.getString(R.string.notification_channel_name)
    val channelDescription = context.getString(R.string.notification_channel_detail)
    // High importance lets the notification pop up as a heads-up banner.
    val importance = NotificationManager.IMPORTANCE_HIGH

    val acsChannel = NotificationChannel(channelId, channelName, importance)
    acsChannel.description = channelDescription

    // Creating a channel whose id already exists does not reset the user's settings for it, so
    // repeated calls are harmless.
    createNotificationChannel(acsChannel)
}

/**
 * Every notify and the cancel in hideAcsNotification use this id, so at most one of these
 * notifications is visible at a time.
 */
val NotificationManager.ACS_NOTIFICATION_ID get() = 1

/**
 * BigTextStyle lets a long reminder message expand past a single line.
 */
private fun NotificationManager.showImportantDateNotification(context: Context, title: String, message: String, notificationIntent: Intent) {
    // Request code 0 plus FLAG_CANCEL_CURRENT means a later call targeting the same activity
    // cancels the earlier PendingIntent. FLAG_IMMUTABLE is required on recent Android versions.
    val notificationPendingIntent = PendingIntent.getActivity(
        context,
        0,
        notificationIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )

    val builder =
        NotificationCompat.Builder(
            context.applicationContext,
            context.getString(R.string.notification_channel_id)
        )
    val notification = builder.setChannelId(context.getString(R.string.notification_channel_id))
        .setContentTitle(title)
        .setContentText(message)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setSmallIcon(R.drawable.icn_notification_alarm)
        .setContentIntent(notificationPendingIntent)
        .setAutoCancel(true)
        .setLights(Color.RED, 100, 50)
        .setVibrate(longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L))
        .setDefaults(NotificationCompat.DEFAULT_SOUND)
        .build()

    // Replaces whatever is posted under the shared id. For example, a pending scheduled-test
    // notification is swapped for a payment reminder.
    notify(ACS_NOTIFICATION_ID, notification)
}

/**
 * Acs Notifications
 */
fun NotificationManager.showAcsNotification(context: Context) {
    val notificationIntent = Intent(context, HomeActivity::class.java)

    // This uses the same PendingIntent setup as the reminders but targets HomeActivity.
    val notificationPendingIntent = PendingIntent.getActivity(
        context,
        0,
        notificationIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )

    val builder =
        NotificationCompat.Builder(
            context.applicationContext,
            context.getString(R.string.notification_channel_id)
        )
    // Unlike the reminders, this has no BigTextStyle, so a long detail string stays on one
    // truncated line.
    val notification = builder.setChannelId(context.getString(R.string.notification_channel_id))
        .setContentTitle(context.getString(R.string.notification_title_scheduled_test))
        .setContentText(context.getString(R.string.notification_detail_take_test))
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setSmallIcon(R.drawable.icn_notification_alarm)
        .setContentIntent(notificationPendingIntent)
        .setAutoCancel(true)
        .setLights(Color.RED, 100, 50)
        .setVibrate(longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L))
        .setDefaults(NotificationCompat.DEFAULT_SOUND)
        .build()

    notify(ACS_NOTIFICATION_ID, notification)
}

fun NotificationManager.showAcsProgramEndingNotification(context: Context, daysLeft: Int) {
    val notificationIntent = Intent(context, ScheduleActivity::class.java)

    // The resource needs an integer format specifier. For example, a resource "%d days left" with
    // daysLeft 3 gives "3 days left". A resource without a specifier ignores the argument.
    // Formatting uses the default locale.
    val title = String.format(context.getString(R.string.notification_title_program_ending), daysLeft)
    val message = String.format(context.getString(R.string.notification_detail_program_ending), daysLeft)

    showImportantDateNotification(context, title, message, notificationIntent)
}

fun NotificationManager.showAcsPaymentEndingNotification(context: Context, daysLeft: Int) {

    // Payment reminders open the profile screen rather than the schedule.
    val notificationIntent = Intent(context, ProfileActivity::class.java)

    val title = String.format(context.getString(R.string.notification_title_payment_ending), daysLeft)
    val message = String.format(context.getString(R.string.notification_detail_payment_ending), daysLeft)

    showImportantDateNotification(context, title, message, notificationIntent)
}

fun NotificationManager.showAcsNextAppointmentNotification(context: Context, daysLeft: Int) {

    val notificationIntent = Intent(context, ScheduleActivity::class.java)
    val title = String.format(context.getString(R.string.notification_title_next_appointment), daysLeft)
    val message = String.format(context.getString(R.string.notification_detail_next_appointment), daysLeft)

    showImportantDateNotification(context, title, message, notificationIntent)
}

fun NotificationManager.hideAcsNotification() {
    // If nothing with the shared id is showing, this call has no effect.
    cancel(ACS_NOTIFICATION_ID)
}
