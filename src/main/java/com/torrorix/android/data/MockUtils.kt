/*
 * Builds fake schedules, test results and a profile from random offsets around the current time.
 * createSchedule chains into createScheduledTests, which calls createScheduledTest once per slot,
 * so all of a schedule's tests hang off one random start date. Every builder in the object shares
 * one random generator.
 */
package com.torrorix.android.data

import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType

import java.util.Random

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

object MockUtils {

    private val random = Random()

    fun createSchedule(tests: Int = 3): Schedule {
        // nextInt(6) yields 0 to 5, so the start lands 1 to 6 days before now.
        val day = random.nextInt(6) + 1
        Timber.e("start day for schedule: $day")
        val startDate = ZonedDateTime.now().minusDays(day.toLong())
        val schedule = createScheduledTests(startDate, tests)
        val endDate = startDate.plusDays(2)
        // The week map holds a single entry, keyed by the start date's weekday, that carries every
        // generated test.
        return Schedule(
            programStart = startDate,
            programEnd = endDate,
            week = mapOf(Pair(startDate.dayOfWeek, schedule))
        )
    }

    fun createScheduledTest(date: ZonedDateTime = ZonedDateTime.now()): ScheduledTest {
        // Each test opens 2 hours plus 0 to 59 minutes after date and closes one hour later; with
        // 30 minutes drawn, it runs from 2h30 to 3h30 after date.
        val minutes = random.nextInt(60).toLong()
        return ScheduledTest(
            startTime = date.plusHours(2).plusMinutes(minutes),
            endTime = date.plusHours(3).plusMinutes(minutes),
            type = TestType.SCHEDULED
        )
    }

    fun createScheduledTests(startDate: ZonedDateTime = ZonedDateTime.now(), count: Int = 3): List<ScheduledTest> {
        // Slots sit 5 hours apart: count 3 gives bases at 0, 5 and 10 hours after startDate, and
        // count 0 gives an empty list.
        return (0 until count).map {
            createScheduledTest(startDate.plusHours(it * 5L))
        }
    }

    fun createPassedTestResults(): TestResult {
        return TestResult(
            test = BAC(value = 0.0),
            type = TestType.SCHEDULED,
            encryptedValue = byteArrayOf(1, 2, 3)
        )
    }

    /**
     * Differs from the passed result only in its BAC value.
     */
    fun createFailedTestResults(): TestResult {
        return TestResult(
            test = BAC(value = 2.0),
            type = TestType.SCHEDULED,
            encryptedValue = byteArrayOf(1, 2, 3)
        )
    }

    /**
     * Each result carries a 1 MiB encrypted value, and its date moves forward one day per factor step.
     */
    fun createLargeTestResult(factor: Int): TestResult {
        Timber.d("test factor: $factor")
        val date = ZonedDateTime.now().plusDays(factor.toLong())
        Timber.d("mock test date: ${date.toEpochSecond().toInt()}")
        return TestResult(
            test = BAC(value = 0.0),
            type = TestType.SCHEDULED,
            encryptedValue = ByteArray(1024 * 1024) { 1 },
            date = date
        )
    }

    fun createProfile(): Profile {
        return Profile(
            name = "Sam",
            email = "sam@mail.example",
            paidUntil = ZonedDateTime.now().plusDays(10)
        )
    }
}
