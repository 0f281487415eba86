/*
 * Declares reactive and direct reads of a Schedule, plus saving one.
 */
package com.torrorix.android.domain.datasources

import com.torrorix.android.domain.entities.Schedule

import io.reactivex.Observable

interface ScheduleDataSource {
    fun retrieveSchedule(): Observable<Schedule>
    /**
     * Unless an implementer overrides it, refreshing returns the same stream as retrieveSchedule.
     */
    fun refreshSchedule(): Observable<Schedule> = retrieveSchedule()
    fun save(schedule: Schedule)
    fun retrieve(): Schedule
}
