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
    private var isValid = false
    private var isExpired = false


    /**
     * A profile counts as valid once it has a program id. No other field, including the defaults,
     * is checked.
     */
    fun isValid(): Boolean {
        return programId.isNotEmpty()
    }

    fun setExpired(isExpired: Boolean) {
        this.isExpired = isExpired
    }

    /**
     * True once more than Constants.EXPIRATION_SECONDS have passed since retrieval, counted in
     * whole epoch seconds.
     */
    fun isExpired(): Boolean {
        val now = ZonedDateTime.now()
        return now.toEpochSecond() - retrievedAt.toEpochSecond() > Constants.EXPIRATION_SECONDS
    }


}
