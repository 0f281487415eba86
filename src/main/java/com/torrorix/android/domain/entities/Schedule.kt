/*
 * Models a program period with tests grouped by weekday, exposes them as one list, and checks the
 * period's span and how long ago it was fetched.
 */
package com.torrorix.android.domain.entities

import com.torrorix.android.domain.Constants
import org.threeten.bp.DayOfWeek
import org.threeten.bp.ZonedDateTime

data class Schedule (val programStart: ZonedDateTime = ZonedDateTime.now(),
                     val programEnd: ZonedDateTime = ZonedDateTime.now(),
                     val week: Map<DayOfWeek, List<ScheduledTest>> = emptyMap(),
                     val retrievedAt: ZonedDateTime = ZonedDateTime.now()
) {
    /**
     * Computed once at construction, in the map's iteration order.
     */
    val tests = week.values.flatten()

    fun isValid(): Boolean {
        // The start must come before the end by more than 5 seconds: a 5-second gap gives false
        // and a 6-second gap gives true.
        return programStart.toInstant().epochSecond < programEnd.toInstant().epochSecond - 5
    }

    val isExpired: Boolean
        get() {
            val now = ZonedDateTime.now()
            return now.toEpochSecond() - retrievedAt.toEpochSecond() > Constants.EXPIRATION_SECONDS
        }



}
