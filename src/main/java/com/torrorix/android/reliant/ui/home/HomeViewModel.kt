/*
 * Backs the home screen through data binding and sends every screen action to the HomeNavigator it
 * is given. The schedule and upload streams are built lazily and do nothing until the screen
 * subscribes to them. The upload waits for connectivity, then runs the upload use case, logging
 * each stage. The init block can request onboarding during construction, so the navigator must
 * already be usable when this class is created.
 */
package com.torrorix.android.reliant.ui.home

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.data.timeout
import com.torrorix.android.device.bluetooth.ElitePeripheral
import com.torrorix.android.device.logging.LoggerControls
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.usecases.RefreshScheduleUseCase
import com.torrorix.android.domain.usecases.RetrieveEliteUseCase
import com.torrorix.android.domain.usecases.RetrieveScheduleUseCase
import com.torrorix.android.domain.usecases.ScheduleProgramEndingNotificationUseCase
import com.torrorix.android.domain.usecases.UploadTestResultUseCase
import com.torrorix.android.reliant.BR
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * By default one scheduleRepo instance backs the retrieve and refresh use cases and the
 * program-ending notification use case.
 */
class HomeViewModel(val navigator: HomeViewModel.HomeNavigator,
                    scheduleRepo: ScheduleDataSource = ScheduleRepo(),
                    testResultRepo: TestResultRepo = TestResultRepo(),
                    eliteRepo: EliteDataSource = EliteRepo(),
                    retrieveScheduleUseCase: RetrieveScheduleUseCase = RetrieveScheduleUseCase(scheduleRepo),
                    refreshScheduleUseCase: RefreshScheduleUseCase = RefreshScheduleUseCase(scheduleRepo),
                    uploadTestResultUseCase: UploadTestResultUseCase = UploadTestResultUseCase(testResultRepo),
                    retrieveEliteUseCase: RetrieveEliteUseCase = RetrieveEliteUseCase(eliteRepo),
                    private val logger: LoggerControls
): BaseObservable() {

    @Bindable var connected: Boolean = false
        set(value) {
            field = value
            // Bound views re-read connected only after this notification, so a write without it
            // would leave the screen stale.
            notifyPropertyChanged(BR.connected)
        }

    /**
     * Built on first access and then reused, so every caller gets the same Observable chain.
     */
    val refreshSchedule: Observable<Schedule> by lazy {
        // Two schedules retrieved within the same whole epoch second count as duplicates even if
        // their tests differ. For example, retrievals at 10.2 s and 10.9 s compare equal, so the
        // second one is dropped and its reminders are never updated.
        refreshScheduleUseCase.execute()
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged { s1, s2 -> s1.retrievedAt.toEpochSecond() == s2.retrievedAt.toEpochSecond() }
                .doOnNext { navigator.updateReminders(it.tests) }
    }

    /**
     * Same pipeline as refreshSchedule, but it starts from the retrieve use case.
     */
    val retrieveSchedule: Observable<Schedule> by lazy {
        retrieveScheduleUseCase.execute()
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged { s1, s2 -> s1.retrievedAt.toEpochSecond() == s2.retrievedAt.toEpochSecond() }
                .doOnNext { navigator.updateReminders(it.tests) }
    }

    /**
     * filter plus take(1L) start the upload at the first true connectivity value and ignore any
     * later changes. The loading indicator shown on subscribe is paired with the hide in
     * doFinally, which runs on completion, error or disposal.
     */
    val upload: Observable<Boolean> by lazy {
        navigator.isNetworkConnected()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { navigator.showLoadingIndicator() }
                .filter { it == true }
                .take(1L)
                .timeout(30L, "Test results: Upload - no connectivity detected after 30 seconds")
                .flatMap {
                    // UPLOAD_STARTED is logged only once connectivity is confirmed, before the use
                    // case runs.
                    logger.logEvent(RemoteLogger.Event.UPLOAD_STARTED)
                    uploadTestResultUseCase.execute()
                }
                .doOnNext {
                    Timber.d("View model returned $it")
                    logger.logEvent(RemoteLogger.Event.UPLOAD_SUCCESS)
                }
                .doOnError {
                    navigator.showUploadError()
                    logger.logEvent(RemoteLogger.Event.UPLOAD_FAILED)
                }
                .doFinally {
                    navigator.hideLoadingIndicator()
                    // UPLOAD_COMPLETED is logged after success and after failure alike, so it
                    // marks only that the attempt ended.
                    logger.logEvent(RemoteLogger.Event.UPLOAD_COMPLETED)
                }
    }


    val scheduleProgramEndingNotification: ScheduleProgramEndingNotificationUseCase by lazy {
        ScheduleProgramEndingNotificationUseCase(scheduleRepo)
    }

    init {
        // This runs synchronously in the constructor, so onboarding is requested only while no
        // test results are stored.
        if (testResultRepo.count() == 0) {
            navigator.showOnboarding()
        }
    }

    fun retrieveEliteExpiration(peripheral: ElitePeripheral): Completable {
        // fromCallable reads the flag when the Completable is subscribed, not when this method is
        // called. The notice appears only when the flag is true, and the Completable never emits a
        // value.
        return Observable.fromCallable { peripheral.isCalibrationExpired }
                .filter { it == true }
                .doOnNext { navigator.showCalibrationExpiredNotice() }
                .ignoreElements()
    }

    /**
     * Implemented by the screen. isNetworkConnected supplies the connectivity stream that gates
     * the upload.
     */
    interface HomeNavigator {
        fun navigateToProfile()
        fun navigateToSchedule()
        fun navigateToBreathTest()
        fun showLoadingIndicator()
        fun hideLoadingIndicator()
        fun showUploadError()
        fun showSupportError()
        fun showOnboarding()
        fun showCalibrationExpiredNotice()
        fun showDoneIndicator()
        fun updateReminders(tests: List<ScheduledTest>)
        fun isNetworkConnected(): Observable<Boolean>
    }

}
