/*
 * Turns the profile's paid-until time into a reminder request. The caller's notifyUser callback
 * receives a reminder time and the paid-until time, and its Boolean result is emitted for each
 * profile emission.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ProfileDataSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.ZonedDateTime

class SchedulePaymentEndingNotificationUseCase(private val profileRepo: ProfileDataSource) : ScheduleUserNotificationUseCase() {
    override val DAYS_BEFORE_EXPIRY: Long = 3

    override fun execute(notifyUser: (scheduleTime: ZonedDateTime, endDateTime: ZonedDateTime) -> Boolean): Observable<Boolean> {
        return profileRepo.retrieveProfile()
                .subscribeOn(Schedulers.io())
                .map { profile -> profile.paidUntil }
                .map { paidUntil ->
                    val reminderTime = paidUntil.minusDays(DAYS_BEFORE_EXPIRY)
                    // For example, paid until the 10th at 09:00 gives a reminder on the 7th at
                    // 09:00 in the same zone.
                    notifyUser.invoke(reminderTime, paidUntil)
                }
    }
}
