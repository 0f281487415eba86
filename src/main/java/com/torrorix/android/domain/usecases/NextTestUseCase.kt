/*
 * Works out the next test to take, recomputed whenever the schedule or the stored results emit. A
 * failed latest result with an earlier non-retest gives a retest slot whose level climbs from 5 to
 * 30. Otherwise the answer is the in-progress scheduled test not yet covered by a result, then the
 * first upcoming test, then an empty ScheduledTest.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.domain.entities.TestType.*
import com.torrorix.android.domain.extensions.epoch

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

class NextTestUseCase(private val scheduleRepo: ScheduleDataSource,
                      private val testResultRepo: TestResultDataSource) : EmptyRequestUseCase<ScheduledTest> {

    override fun execute(): Observable<ScheduledTest> {
        val rxSchedule = scheduleRepo.retrieveSchedule()
        val rxResults = testResultRepo.observe()

        // combineLatest emits only once both sources have emitted, and it reads now afresh on
        // every combination.
        return Observable.combineLatest(rxSchedule, rxResults, BiFunction<Schedule, Collection<TestResult>, ScheduledTest> { sch, results ->

            val latestNonRetest = results.filter { !it.type.isRetest() }.lastOrNull()
            val latestResult = results.lastOrNull()

            println("Next test: Latest non retest ${latestNonRetest?.date} ${latestNonRetest?.type}")
            println("Next test: Latest result ${latestResult?.date} ${latestResult?.type}")

            calculateNextTest(ZonedDateTime.now(), latestResult, latestNonRetest, sch)
        })
    }

    internal fun calculateNextTest(now: ZonedDateTime,
                                   latestResult: TestResult? = null,
                                   latestNonRetest: TestResult? = null,
                                   schedule: Schedule): ScheduledTest {
        var nextRetestTime = now

        // Ascending by start time, as in ClassifyTestsUseCase; equal start times collapse to one
        // entry.
        val tests = schedule.tests.toSortedSet(Comparator({ a,b ->
            val aDiff = Duration.between(a.startTime, now)
            val bDiff = Duration.between(b.startTime, now)
            bDiff.compareTo(aDiff)
        }))

        val nowEpoch = now.toEpochSecond()

        // A passed latest result, or no non-retest at all, skips retests and falls through to the
        // schedule lookup.
        if (latestResult != null && !latestResult.passed && latestNonRetest != null) {
            val originalTestTime = latestNonRetest.date
            val lastRetestTime = latestResult.date

            // A failed RETEST_5 leads to RETEST_10, and so on up to RETEST_30. After a failed
            // non-retest, the level comes from the minutes since it: 7 minutes gives RETEST_5.
            var retestType: TestType = when (latestResult.type) {

                RETEST_5  -> RETEST_10
                RETEST_10 -> RETEST_15
                RETEST_15 -> RETEST_30
                RETEST_30 -> RETEST_30
                else -> {
                    // Latest result is not a retest:
                    // calculate retest type from time elapsed since
                    // the non retest
                    val duration = ((now.toEpochSecond() - originalTestTime.toEpochSecond()) / 60)
                    when {
                        duration < 10 -> RETEST_5
                        duration < 15 -> RETEST_10
                        duration < 30 -> RETEST_15
                        else -> RETEST_30
                    }
                }
            }

            var delay = retestType.delay.toLong()

            // If the last retest came 65 minutes after the original, nextFromOriginal is 65 + 31 =
            // 96, and 96 / 30 = 3, so delay becomes 90 minutes.
            if (latestResult.type == RETEST_30) {
                // Calculate elapsed minutes exceeded by original
                // test time
                delay = TestType.RETEST_30.delay.toLong()
                val nextFromOriginal =
                        (lastRetestTime.epoch - originalTestTime.epoch) / 60 +
                                (delay + 1)

                // From the elapsed minutes calculate elapsed minutes in the nearest 30 minute interval
                delay *= (nextFromOriginal / delay)
            }

            // The delay counts from the original test. Original 10:00 with delay 10 gives 10:10;
            // if now is already 10:12, the slot starts at now instead.
            if (now.epoch <= originalTestTime.plusMinutes(delay).epoch) {
                nextRetestTime = originalTestTime.plusMinutes(delay)
            }
            val retestDuration = 5L

            return ScheduledTest(nextRetestTime,
                    nextRetestTime.plusMinutes(retestDuration),
                    retestType)
        }


        // The earliest-starting test in progress wins.
        tests.forEach { test ->

            val startTime = test.startTime.epoch
            val endTime = test.endTime.epoch

            if (startTime <= nowEpoch && nowEpoch <= endTime) {
                // Return the test in progress unless the latest result
                // falls within its time range
                if (latestResult == null) {
                    return@calculateNextTest test

                } else {
                    val resultEpoch = latestResult.date.epoch
                    // A latest result inside this window means the test is already taken, so the
                    // loop moves on to later tests.
                    if (!(startTime <= resultEpoch && resultEpoch <= endTime)) {
                        return@calculateNextTest test
                    }
                }
            }
        }

        // Falls back to the earliest test that starts after now, or an empty ScheduledTest when
        // none does.
        return tests.firstOrNull { nowEpoch < it.startTime.epoch } ?: ScheduledTest()
    }
}
