/*
 * Turns the schedule's program end into a reminder request, with its own three-day offset, and
 * implements the UseCase interface directly. The retrieval is subscribed on the io scheduler, so
 * notifyUser may run off the calling thread. The callback's Boolean result is emitted for each
 * schedule.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ScheduleDataSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.ZonedDateTime

class ScheduleProgramEndingNotificationUseCase(private val scheduleRepo: ScheduleDataSource) : UseCase<(scheduleTime: ZonedDateTime, endDateTime: ZonedDateTime) -> Boolean, Boolean> {
    internal val DAYS_BEFORE_EXPIRY: Long = 3

    override fun execute(notifyUser: (scheduleTime: ZonedDateTime, endDateTime: ZonedDateTime) -> Boolean): Observable<Boolean> {
        return scheduleRepo.retrieveSchedule()
                .subscribeOn(Schedulers.io())
                .map { schedule -> schedule.programEnd }
                .map { programEnd ->
                    val reminderTime = programEnd.minusDays(DAYS_BEFORE_EXPIRY)
                    notifyUser.invoke(reminderTime, programEnd)
                }
    }
}
