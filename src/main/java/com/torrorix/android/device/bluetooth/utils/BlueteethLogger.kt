/*
 * Forwards each message from the Blueteeth library's Logger interface to the Timber call of the
 * same level, unchanged and without a tag or throwable.
 */
package com.torrorix.android.device.bluetooth.utils

import com.jalvefen.blueteeth.models.Logger
import timber.log.Timber

class BlueteethLogger : Logger {
    override fun verbose(message: String) {
        Timber.v(message)
    }

    override fun debug(message: String) {
        Timber.d(message)
    }

    override fun info(message: String) {
        Timber.i(message)
    }

    override fun warning(message: String) {
        Timber.w(message)
    }

    override fun error(message: String) {
        Timber.e(message)
    }
}
