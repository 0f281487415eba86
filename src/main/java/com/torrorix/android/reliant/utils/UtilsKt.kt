@file:JvmName("UtilsKt")

package com.torrorix.android.reliant.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Logs the error and reports it to Crashlytics.
 */
fun logError(error: Throwable) {
    // The error is logged locally and also recorded as a non-fatal exception.
    Timber.d(error, error.message)
    FirebaseCrashlytics.getInstance().recordException(error)
}
