/*
 * Wraps schedule retrieval as a parameterless use case; unlike the refresh use case, it calls
 * retrieveSchedule.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule
import io.reactivex.Observable

class RetrieveScheduleUseCase(private val scheduleRepo: ScheduleDataSource): EmptyRequestUseCase<Schedule> {
    override fun execute(): Observable<Schedule> = scheduleRepo.retrieveSchedule()
}
