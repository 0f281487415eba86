/*
 * Describes one timed test slot and its type; the slot is valid only when its start and end are
 * far enough apart.
 */
package com.torrorix.android.domain.entities

import org.threeten.bp.ZonedDateTime
import kotlin.math.abs

data class ScheduledTest (val startTime: ZonedDateTime = ZonedDateTime.now(),
                          val endTime: ZonedDateTime = ZonedDateTime.now(),
                          val type: TestType = TestType.RANDOM
) {
    fun isValid(): Boolean {
        // Because of abs, order does not matter: times 3 seconds apart pass in either direction,
        // while times 2 seconds apart fail.
        return abs(startTime.toEpochSecond() - endTime.toEpochSecond()) > 2
    }
}
