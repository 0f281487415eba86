/*
 * Maps device error constants to short string codes for remote use; test errors get A-prefixed
 * codes and critical errors get E-prefixed ones, numbered in listing order.
 */
package com.torrorix.android.data.extensions

import com.torrorix.android.domain.entities.DeviceError
import com.torrorix.android.domain.entities.DeviceError.CriticalError.*
import com.torrorix.android.domain.entities.DeviceError.TestError.*

val DeviceError.TestError.remoteValue: String
    get() {
        // Only the three listed test errors have a code; any other constant yields an empty
        // string.
        return when (this) {
            EXHALE_TOO_SHORT -> "A01"
            EXHALE_TOO_HARD -> "A02"
            EXHALE_TOO_SOFT -> "A03"
            else -> ""
        }
    }

val DeviceError.CriticalError.remoteValue: String
    get() {
        // Critical codes run from E01 to E14; any constant outside this list falls through to the
        // empty string.
        return when (this) {
            BATTERY -> "E01"
            PRESSURE_UNSTABLE -> "E02"
            TOO_COLD -> "E03"
            TOO_HOT -> "E04"
            PUMP_FIRE -> "E05"
            PUMP_RELEASE -> "E06"
            FC_LEAK -> "E07"
            MEMORY -> "E08"
            THERMISTOR_SHORT -> "E09"
            THERMISTOR_OPEN -> "E10"
            READY_TIME -> "E11"
            PRESSURE_UNCALIBRATED -> "E12"
            FC_UNSTABLE -> "E13"
            SENSOR_NOT_DETECTED -> "E14"
            else -> ""
        }
    }
