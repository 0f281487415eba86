/*
 * Builds a domain Schedule from the API's RemoteSchedule. Each day string in the remote list is
 * split into time ranges, and every range becomes a ScheduledTest dated on the next occurrence of
 * that weekday. The program start is set one second before today's midnight, and the end comes
 * from the remote millis or, if they are absent, from now.
 */
package com.torrorix.android.data.repositories.remote.mappers

import com.torrorix.android.data.repositories.remote.models.RemoteSchedule
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestType

import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAdjusters

class RemoteScheduleMapper : Mapper<Schedule, RemoteSchedule> {
    override fun map(entity: Schedule): RemoteSchedule {
        TODO("Not used")
    }

    override fun reverseMap(model: RemoteSchedule): Schedule {
        val now = ZonedDateTime.now()
        // A null end date makes the program end at the moment of mapping.
        val endDate = if (model.endDateMillis == null) {
            ZonedDateTime.now()
        } else {
            Instant.ofEpochMilli(model.endDateMillis)
                .atZone(ZoneId.systemDefault())
        }
        // Weekdays beyond the length of the remote list get no entry, and a null list leaves the
        // map empty.
        val schedule = mutableMapOf<DayOfWeek, MutableList<ScheduledTest>>()
        model.schedules?.let {
            // DayOfWeek.of(1) is MONDAY, so index 0 is Monday and index 6 is Sunday. An eighth
            // element makes DayOfWeek.of throw DateTimeException.
            it.forEachIndexed { i, daySchedule ->
                val dayOfWeek = DayOfWeek.of(i + 1)
                // Each day string holds comma-separated "HH:mm-HH:mm" ranges, e.g.
                // "08:00-09:00,20:00-21:00" gives two tests, and an empty day none.
                val tests = daySchedule.split(",").filter { it.isNotEmpty() }.map {
                    val (start, end) = parseTimes(it, dayOfWeek)

                    ScheduledTest(
                        start,
                        end,
                        TestType.SCHEDULED
                    )
                }
                // Each index gives a distinct weekday, so put never replaces an earlier day.
                schedule.put(dayOfWeek, tests.toMutableList())
            }
        }
        // At 14:30 today this gives 23:59:59 yesterday, so a test at 00:00 today still falls after
        // programStart.
        val startDate = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).minusSeconds(1)
        return Schedule(
            programStart = startDate,
            programEnd = endDate,
            week = schedule,
            retrievedAt = now
        )
    }

    /**
     * "08:00-09:00" gives 08:00 and 09:00 on the same date. A range without "-" throws
     * IndexOutOfBoundsException at times[1]. "23:00-01:00" keeps both times on one date, so the
     * end comes before the start.
     */
    private fun parseTimes(timeRange: String, dayOfWeek: DayOfWeek): Pair<ZonedDateTime, ZonedDateTime> {
        val times = timeRange.split("-")
        val start = times[0].toTestTime(dayOfWeek)
        val end = times[1].toTestTime(dayOfWeek)
        return Pair(start, end)
    }

    private fun String.toTestTime(dayOfWeek: DayOfWeek): ZonedDateTime {
        // nextOrSame keeps today if it is already that weekday. Otherwise it moves forward, so on
        // a Wednesday, MONDAY maps to the following Monday.
        val date = LocalDate.now().with(TemporalAdjusters.nextOrSame(dayOfWeek))
        // "HH:mm" needs two-digit hours, so "8:00" throws DateTimeParseException.
        return ZonedDateTime.of(date, LocalTime.parse(this, DateTimeFormatter.ofPattern("HH:mm")), ZoneId.systemDefault())
            .truncatedTo(ChronoUnit.MINUTES)
    }
}
