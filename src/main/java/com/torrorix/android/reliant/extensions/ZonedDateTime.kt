/*
 * Turns a ZonedDateTime into display text using the patterns in Constants. The program and test
 * formats pick a 12-hour or 24-hour pattern from MainApplication.amPmFormat, and the remaining
 * formats use one fixed pattern each.
 */
package com.torrorix.android.reliant.extensions

import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.ui.Constants
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The getter is read again on every call, so changing the app setting affects the next formatted
 * value without any reset.
 */
private val amPmFormat get() = MainApplication.amPmFormat

fun ZonedDateTime.toProgramFormat(): String {
    // With amPmFormat true the pattern uses the "a" AM/PM marker, and false switches to the HH
    // 24-hour clock.
    return if (amPmFormat)
        format(DateTimeFormatter.ofPattern(Constants.PROGRAM_DATE_FORMAT))
            // Remove periods from the formatted text
            .replace(".", "")
    else
        format(DateTimeFormatter.ofPattern(Constants.PROGRAM_DATE_FORMAT_24))
}

fun ZonedDateTime.toTestFormat(): String {
    // A time of 14:05 gives "02:05PM" in the 12-hour form and "14:05" in the 24-hour form.
    return if (amPmFormat) {
        format(DateTimeFormatter.ofPattern(Constants.TEST_TIME_FORMAT))
            // Remove periods from the formatted text
            .replace(".", "")
    } else {
        format(DateTimeFormatter.ofPattern(Constants.TEST_TIME_FORMAT_24))
    }
}

fun ZonedDateTime.toSimpleFormat(): String =
    format(DateTimeFormatter.ofPattern(Constants.SIMPLE_DATE_FORMAT))

/**
 * The pattern shows minute-of-hour and second only, so any hour part is dropped and the minutes
 * wrap at 60.
 */
fun ZonedDateTime.toSecondCountdownFormat(): String =
    format(DateTimeFormatter.ofPattern(Constants.SECOND_COUNTDOWN_FORMAT))

fun ZonedDateTime.toPaidUntilFormat(): String =
    format(DateTimeFormatter.ofPattern(Constants.MONTH_DAY_YEAR_FORMAT))
