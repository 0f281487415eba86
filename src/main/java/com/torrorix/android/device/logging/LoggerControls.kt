/*
 * Contract for analytics events, user tagging and log upload that RemoteLogger implements.
 */
package com.torrorix.android.device.logging

import android.os.Bundle

interface LoggerControls {

    fun logEvent(event: RemoteLogger.Event, params: Bundle? = null)

    fun setUser(programId: String)

    suspend fun uploadLogs()
}
