package com.torrorix.android.reliant.extensions

import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Uses the application context so the service is not tied to an activity.
 */
val Context.notificationManager: NotificationManager
    get() = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Returns true if the current device is an emulator. False indicates a physical device.
 */
val Context.isEmulator: Boolean
    get() = Build.DEVICE.contains("generic", true)
            || Build.MODEL.contains("google_sdk", true)
            || Build.MODEL.contains("Emulator", true)
