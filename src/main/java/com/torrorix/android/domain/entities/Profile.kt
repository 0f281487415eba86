/*
 * Holds account profile data and derives validity and staleness on every read, from programId and
 * the age of retrievedAt.
 */
package com.torrorix.android.domain.entities

import com.torrorix.android.domain.Constants
import org.threeten.bp.ZonedDateTime

data class Profile(
    val name: String = "",
    val email: String = "",
    val limit: Double = 0.0,
    val password: String = "",
    val programId: String = "",
    val paidUntil: ZonedDateTime = ZonedDateTime.now(),
    val retrievedAt: ZonedDateTime = ZonedDateTime.now()
) {
    var isValid = false
        get() = programId.isNotEmpty()
        private set

    var isExpired = false
        get() {
            val now = ZonedDateTime.now()
            // The comparison is strict, so an elapsed time exactly equal to the limit still counts
            // as not expired.
            return now.toEpochSecond() - retrievedAt.toEpochSecond() > Constants.EXPIRATION_SECONDS
        }


}
