/*
 * Turns a time of day into a date-time in the system zone, either on today's date or on the next
 * date falling on a given weekday.
 */
package com.torrorix.android.domain.extensions

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAdjusters

/**
 * Seconds and nanoseconds of the current instant are kept, because only this variant skips
 * truncation to minutes.
 */
fun LocalTime.toTestTime(): ZonedDateTime =
        ZonedDateTime.now()
                .withHour(this.hour)
                .withMinute(this.minute)

fun LocalTime.toTestTime(dayOfWeek: DayOfWeek) =
        ZonedDateTime.now()
                .truncatedTo(ChronoUnit.MINUTES)
                .withHour(hour)
                .withMinute(minute)
                .with(TemporalAdjusters.nextOrSame(dayOfWeek))
