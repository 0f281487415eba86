/*
 * Converts the weekly test schedule to and from its cache form. map flattens the per-day lists
 * into one RealmList of start and end times, and reverseMap rebuilds the day grouping from each
 * test's start time. The round trip does not keep each test's type or the original day keys.
 */
package com.torrorix.android.data.repositories.cache.mappers

import com.torrorix.android.data.repositories.cache.models.CacheSchedule
import com.torrorix.android.data.repositories.cache.models.CacheScheduledTest
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestType
import io.realm.RealmList
import org.threeten.bp.ZonedDateTime

class CacheScheduleMapper : Mapper<Schedule, CacheSchedule> {
    override fun map(entity: Schedule) =
            CacheSchedule(
                    programStart = entity.programStart.toString(),
                    programEnd = entity.programEnd.toString(),
                    tests = entity.week.values.flatten().mapTo(RealmList()) {
                        CacheScheduledTest(
                                startTime = it.startTime.toString(),
                                endTime = it.endTime.toString())
                    },
                    retrievedAt = entity.retrievedAt.toString())

    /**
     * groupBy keys each test by startTime.dayOfWeek and keeps the stored order, and days without
     * tests get no key. For example, two Monday tests and one Wednesday test yield {MONDAY: [t1,
     * t2], WEDNESDAY: [t3]}.
     */
    override fun reverseMap(model: CacheSchedule) =
            Schedule(
                    programStart = ZonedDateTime.parse(model.programStart),
                    programEnd = ZonedDateTime.parse(model.programEnd),
                    week = model.tests.map {
                        // Type is not cached, so every restored test is SCHEDULED whatever it was
                        // before.
                        ScheduledTest(
                                startTime = ZonedDateTime.parse(it.startTime),
                                endTime = ZonedDateTime.parse(it.endTime),
                                type = TestType.SCHEDULED)
                    }.groupBy { it.startTime.dayOfWeek },
                    retrievedAt = ZonedDateTime.parse(model.retrievedAt))
}
