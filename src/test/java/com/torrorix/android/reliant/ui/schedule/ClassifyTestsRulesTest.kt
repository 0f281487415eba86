/*
 * Unit tests of ClassifyTestsUseCase.classify with no Android parts. A fixed clock at noon on a
 * Monday in UTC serves as "now", and tests and results are given as decimal hours of that day. The
 * classify helper wraps the windows into a one-day schedule, maps hours to result dates, and maps
 * the output back to start hours and states. The cases cover the state of each window, sorting,
 * and inclusive window bounds.
 */
package com.torrorix.android.reliant.ui.schedule

import com.torrorix.android.data.repositories.memory.ScheduleMemoryDataSource
import com.torrorix.android.data.repositories.memory.TestResultMemoryDataSource
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestState
import com.torrorix.android.domain.usecases.ClassifyTestsUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.DayOfWeek
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

class ClassifyTestsRulesTest {

    /**
     * A fixed instant, so states do not depend on the wall clock; it falls on a Monday, the only
     * day the schedule fills.
     */
    private val noon = ZonedDateTime.of(2030, 5, 6, 12, 0, 0, 0, ZoneOffset.UTC)

    /** A test window from [start] to [end] hours (fractions allowed) of the day of [noon]. */
    private fun window(start: Double, end: Double) =
        ScheduledTest(noon.plusSeconds(((start - 12) * 3600).toLong()), noon.plusSeconds(((end - 12) * 3600).toLong()))

    /**
     * For example, window(11.5, 12.25) runs from 11:30 to 12:15, offsets of -1800 s and +900 s
     * from noon; its start maps back to 11.5.
     */
    private fun classify(results: List<Double>, vararg tests: ScheduledTest): List<Pair<Double, TestState>> {
        // A 30-day schedule with every given test on Monday; noon also serves as the
        // classification's now.
        val schedule = Schedule(noon, noon.plusDays(30), mapOf(DayOfWeek.MONDAY to tests.toList()), noon)
        return ClassifyTestsUseCase(ScheduleMemoryDataSource(), TestResultMemoryDataSource())
            .classify(noon, results.map { TestResult(date = noon.plusSeconds(((it - 12) * 3600).toLong())) }, schedule)
            .map { (it.test.startTime.hour + it.test.startTime.minute / 60.0) to it.state }
    }

    @Test
    fun statesFollowTheWindowAndTheResultsInIt() {
        // Listed out of order: the classification comes sorted by start time.
        assertEquals(
            listOf(8.0 to TestState.DONE, 9.0 to TestState.MISSED, 10.0 to TestState.DONE, 11.5 to TestState.IN_PROGRESS,
                12.5 to TestState.UPCOMING),
            classify(listOf(8.5, 10.5, 7.0), window(12.5, 13.0), window(10.0, 10.5), window(11.5, 12.25),
                window(9.0, 9.5), window(8.0, 9.0))
        )
    }

    @Test
    fun windowBoundsAreInclusive() {
        // Now at exactly a window's start or end is in progress; a result at exactly a past window's start counts.
        assertEquals(listOf(12.0 to TestState.IN_PROGRESS), classify(emptyList(), window(12.0, 13.0)))
        // Noon is exactly this window's end.
        assertEquals(listOf(11.0 to TestState.IN_PROGRESS), classify(emptyList(), window(11.0, 12.0)))
        assertEquals(listOf(10.0 to TestState.DONE), classify(listOf(10.0), window(10.0, 11.0)))
        // 11.01 is 36 s after the window ends, so the window is MISSED.
        assertEquals(listOf(10.0 to TestState.MISSED), classify(listOf(11.01), window(10.0, 11.0)))
    }
}
