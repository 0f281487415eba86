/*
 * Chooses the TestType to record for a new result. Non-retests keep their own type. Retests are
 * relabelled by the minutes since the last non-retest that the repository returns for roughly the
 * past day.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.domain.extensions.epoch

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class LabelTestUseCase (private val testResultRepo: TestResultDataSource) {

    fun execute(result: TestResult): TestType {
        val endOfToday = ZonedDateTime.now()
                .truncatedTo(ChronoUnit.DAYS)
                .plusDays(1)
                .minusSeconds(1) // last second of today
        // Both bounds fall at 23:59:59, so the range covers the previous 24 hours up to the end of
        // today.
        val oneDayAgo = endOfToday.minusDays(1)

        val todaysFinalResult = testResultRepo.retrieve(oneDayAgo, endOfToday)
                .lastOrNull { !it.type.isRetest() }

        // With no earlier non-retest in range, the result keeps its own type.
        return todaysFinalResult?.let { calculateRetestLabel(result, it) } ?: result.type
    }

    internal fun calculateRetestLabel(latestResult: TestResult,
                                      latestNonRetest: TestResult): TestType {
        return if (!latestResult.type.isRetest()) {
            latestResult.type

        } else {
            // Integer division drops seconds: 9 min 59 s gives 9, so RETEST_5; 12 minutes gives
            // RETEST_10.
            val duration = ((latestResult.date.epoch - latestNonRetest.date.epoch) / 60).toInt() // in minutes

            return when {
                duration < 10 -> TestType.RETEST_5
                duration < 15 -> TestType.RETEST_10
                duration < 30 -> TestType.RETEST_15
                else -> TestType.RETEST_30
            }
        }
    }
}
