/*
 * Holds one reading; the defaults are the current time, g/dL, and -1.0 for both value and
 * temperature.
 */
package com.torrorix.android.domain.entities

import org.threeten.bp.ZonedDateTime

data class BAC(
    val date: ZonedDateTime = ZonedDateTime.now(),
    val value: Double = -1.0,
    val units: BACUnit = BACUnit.GRAMS_PER_DECILITRE,
    val temperature: Double = -1.0
)
