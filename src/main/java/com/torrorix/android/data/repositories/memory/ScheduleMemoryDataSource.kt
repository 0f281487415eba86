package com.torrorix.android.data.repositories.memory

import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule
import io.reactivex.Observable

/**
 * Holds the current schedule in memory; an empty source holds a default, invalid schedule.
 */
class ScheduleMemoryDataSource : ScheduleDataSource {
    @Volatile private var schedule = Schedule()

    /**
     * The schedule is read at subscription time, not when this is called.
     */
    override fun retrieveSchedule(): Observable<Schedule> = Observable.fromCallable { schedule }

    override fun save(schedule: Schedule) {
        this.schedule = schedule
    }

    override fun retrieve() = schedule
}
