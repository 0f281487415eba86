/*
 * Formats a date-time as local year-month-day and 24-hour time, dropping the zone and fractional
 * seconds.
 */
package com.torrorix.android.data.extensions

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

fun ZonedDateTime.toAlcotrack() : String {
    return format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
}
