package com.torrorix.android.device.bluetooth

import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun Date.asZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(DateTimeUtils.toInstant(this), ZoneId.systemDefault())

infix fun ZonedDateTime.isOlderThan(date: ZonedDateTime) = this.isBefore(date)

/**
 * Evaluates other only when the receiver is false, unlike the standard or.
 */
private infix fun Boolean.or(other: () -> Boolean): Boolean = if (!this) other() else this

/**
 * Strictly greater than; equal values do not exceed.
 */
infix fun Int.exceeds(number: Int): Boolean = this.compareTo(number) > 0
