/*
 * Holds Elite details with every field defaulted, and derives validity from the serial number.
 */
package com.torrorix.android.domain.entities

import org.threeten.bp.ZonedDateTime

data class Elite(
    val name: String = "Elite",
    val macAddress: String = "",
    val calibrationDate: ZonedDateTime = ZonedDateTime.now(),
    val softwareVersion: String = "",
    val serialNumber: String = "",
    val validSelfCheck: Boolean = true
) {
    /**
     * The getter ignores the stored field, so this is true exactly when serialNumber is non-empty;
     * because it is declared in the body, equals and copy leave it out.
     */
    var isValid: Boolean = false
        get() = serialNumber.isNotEmpty()
        private set

}
