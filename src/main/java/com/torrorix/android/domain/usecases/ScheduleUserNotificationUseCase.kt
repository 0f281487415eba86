/*
 * Base for reminder use cases. Subclasses supply a day offset and execute, which takes a callback
 * of reminder time and end time that returns a Boolean.
 */
package com.torrorix.android.domain.usecases

import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime

abstract class ScheduleUserNotificationUseCase : UseCase<(scheduleTime: ZonedDateTime, endDateTime: ZonedDateTime) -> Boolean, Boolean> {
    internal abstract val DAYS_BEFORE_EXPIRY: Long
    abstract override fun execute(notifyUser: (scheduleTime: ZonedDateTime, endDateTime: ZonedDateTime) -> Boolean): Observable<Boolean>
}
