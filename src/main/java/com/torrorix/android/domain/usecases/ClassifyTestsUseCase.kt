/*
 * Labels each test of the current schedule as upcoming, in progress, missed or done relative to
 * the current time. execute reads today's results once, from midnight to the next midnight, then
 * runs classify for every schedule the schedule use case emits. classify orders the tests by start
 * time and checks each test's window against now. For windows already over, it also checks against
 * those results.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestState
import com.torrorix.android.domain.extensions.epoch

import io.reactivex.Observable

import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class ClassifyTestsUseCase(scheduleRepo: ScheduleDataSource,
                           private val testResultsRepo: TestResultDataSource) : EmptyRequestUseCase<List<ClassifiedTest>> {

    /**
     * Built from the same schedule source, so schedules reach execute through that use case.
     */
    private val retrieveScheduleUseCase = RetrieveScheduleUseCase(scheduleRepo)

    override fun execute(): Observable<List<ClassifiedTest>> {
        val now = ZonedDateTime.now()

        // Gathered once per execute call, so every schedule emitted later is classified against
        // this same list and the same now.
        val todayTestResults = testResultsRepo.retrieve(now.truncatedTo(ChronoUnit.DAYS),
                now.plusDays(1).truncatedTo(ChronoUnit.DAYS))
                .toList()

        return retrieveScheduleUseCase.execute()
                .flatMap { sch ->
                    Observable.just(classify(now, todayTestResults, sch))
                }
    }

    /**
     * @param now Usually the current date and time
     */
    internal fun classify(now: ZonedDateTime,
                          testResults: List<TestResult>,
                          schedule: Schedule): List<ClassifiedTest> {
        // Orders by start time, earliest first: with now 12:00, a 09:00 test has diff 3h and a
        // 14:00 test has -2h, so comparing them gives a negative result and 09:00 comes first.
        // Tests with equal start times compare equal, so only one of them stays in the set.
        val sortedTests = schedule.tests.toSortedSet(Comparator({ a,b ->
            val aDiff = Duration.between(a.startTime, now)
            val bDiff = Duration.between(b.startTime, now)
            bDiff.compareTo(aDiff)
        }))

        val classifiedTests = ArrayList<ClassifiedTest>()

        val nowEpoch = now.toEpochSecond()
        sortedTests.forEach { test ->

            val startTime = test.startTime.epoch
            val endTime = test.endTime.epoch

            // Both ends of the window are inclusive, so a test ending at exactly now is still in
            // progress.
            if (nowEpoch < startTime) {
                classifiedTests.add(ClassifiedTest(test, TestState.UPCOMING))
            } else if (startTime <= nowEpoch && nowEpoch <= endTime) {
                classifiedTests.add(ClassifiedTest(test, TestState.IN_PROGRESS))
            } else {
                // Collect the test results that fall within the time range of the test

                val doneTests = ArrayList<TestResult>()

                // Any result inside the window marks the test done, whatever its type or pass
                // state, and one result can count for overlapping tests.
                testResults.forEach { result ->
                    val resultEpoch = result.date.epoch
                    if ((startTime <= resultEpoch && resultEpoch <= endTime)) {
                        doneTests.add(result)
                    }
                }

                if (doneTests.isEmpty()) {
                    classifiedTests.add(ClassifiedTest(test, TestState.MISSED))
                } else {
                    classifiedTests.add(ClassifiedTest(test, TestState.DONE))
                }
            }
        }

        return classifiedTests
    }
}
