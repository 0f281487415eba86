/*
 * Exposes a schedule refresh as a parameterless use case by returning the schedule data source's
 * refresh stream unchanged.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule
import io.reactivex.Observable

class RefreshScheduleUseCase(private val scheduleRepo: ScheduleDataSource) : EmptyRequestUseCase<Schedule> {
    override fun execute(): Observable<Schedule> = scheduleRepo.refreshSchedule()
}
