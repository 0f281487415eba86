package com.torrorix.android.reliant.ui

/**
 * Contains Android specific constants
 */
object Constants {

    /**
     * [format][java.time.format.DateTimeFormatter] for time display.
     */
    val TEST_TIME_FORMAT = "hh:mma"

    /**
     * 24-hour counterpart of TEST_TIME_FORMAT, used when amPmFormat is off.
     */
    val TEST_TIME_FORMAT_24 = "HH:mm"

    /**
     * [format][java.time.format.DateTimeFormatter] for date and time display.
     */
    val PROGRAM_DATE_FORMAT = "hh:mma, MMM d, yyyy"

    /**
     * 24-hour counterpart of PROGRAM_DATE_FORMAT; the date part is kept identical so only the time
     * differs.
     */
    val PROGRAM_DATE_FORMAT_24 = "HH:mm, MMM d, yyyy"

    /**
     * [format][java.time.format.DateTimeFormatter] for date display.
     */
    val SIMPLE_DATE_FORMAT = "EEEE, MMMM d"

    /**
     * [format][java.time.format.DateTimeFormatter] for countdown display.
     */
    val SECOND_COUNTDOWN_FORMAT = "mm:ss"

    /**
     * [format][java.time.format.DateTimeFormatter] for date display.
     */
    val MONTH_DAY_YEAR_FORMAT = "MMM d, yyyy"

    /**
     * Timeout for noticing when a device does not respond to a scan, in seconds.
     */
    val DEVICE_SCAN_TIMEOUT_SECONDS: Long = 60
}
