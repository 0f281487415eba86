/*
 * Backs a profile screen used both read-only and during onboarding. Lazily built Rx streams load
 * or refresh the profile and read the saved device serial, writing results into bindable
 * properties that notify data binding. A Bluetooth flow scans for a device, connects, saves it
 * through the elite repository and sets the serial, while confirmActivation sends a code to the
 * server. All visible side effects go through Navigator callbacks, and nextEnabled is re-read
 * whenever profile or serialNumber is notified.
 */
package com.torrorix.android.reliant.ui.profile

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.timeout
import com.torrorix.android.device.EMUApi
import com.torrorix.android.device.bluetooth.ConnectionState
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.device.logging.LoggerControls
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Elite
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.usecases.ActivateCodeUseCase
import com.torrorix.android.domain.usecases.RefreshProfileUseCase
import com.torrorix.android.domain.usecases.RetrieveEliteUseCase
import com.torrorix.android.domain.usecases.RetrieveProfileUseCase
import com.torrorix.android.domain.usecases.SchedulePaymentEndingNotificationUseCase
import com.torrorix.android.reliant.BR
import com.torrorix.android.reliant.ui.Constants
import com.torrorix.android.reliant.ui.mappers.ProfileMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The default use cases are built from the profileRepo and eliteRepo parameters, so they share
 * those repository instances. isReadOnlyMode is not kept as a field; init only copies it into
 * readOnly.
 */
class ProfileViewModel(
    val navigator: Navigator,
    private val peripheral: EMUApi,
    isReadOnlyMode: Boolean = true,
    private val profileRepo: ProfileDataSource = ProfileRepo(),
    private val eliteRepo: EliteDataSource = EliteRepo(),
    retrieveProfileUseCase: RetrieveProfileUseCase = RetrieveProfileUseCase(profileRepo),
    refreshProfileUseCase: RefreshProfileUseCase = RefreshProfileUseCase(profileRepo),
    retrieveEliteUseCase: RetrieveEliteUseCase = RetrieveEliteUseCase(eliteRepo),
    private val activateCodeUseCase: ActivateCodeUseCase = ActivateCodeUseCase(profileRepo),
    internal val navigationDelaySeconds: Int = 2,
    internal val logger: LoggerControls
) : BaseObservable() {

    /**
     * Being lazy, every access returns the same Observable, but each subscription runs the chain
     * again. The loading indicator is shown at subscribe time and hidden by doFinally on
     * completion, error or dispose. The mapped ProfileModel is written to profile, which notifies
     * the binding.
     */
    val retrieveProfile by lazy {
        retrieveProfileUseCase.execute()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { navigator.showLoadingIndicator() }
            .map { profile -> ProfileMapper().map(profile) }
            .doOnNext { profile = it }
            .doOnError { navigator.navigateError() }
            .doFinally { navigator.hideLoadingIndicator() }
    }

    /**
     * The mapped profile is held for navigationDelaySeconds (default 2) before it is stored and
     * the done indicator shows. With the default, an emission at t=0 reaches the UI at t=2 s.
     */
    val refreshProfile by lazy {
        refreshProfileUseCase.execute()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { navigator.showLoadingIndicator() }
            .map { profile -> ProfileMapper().map(profile) }
            .delay(navigationDelaySeconds.toLong(), TimeUnit.SECONDS)
            .doOnNext {
                profile = it
                navigator.showDoneIndicator()
                logger.logEvent(RemoteLogger.Event.PROFILE_REFRESHED)
            }.doOnError { navigator.navigateError() }
            .doOnDispose { navigator.hideLoadingIndicator() }
            .doFinally { navigator.hideLoadingIndicator() }
    }
    /**
     * Has no loading indicator or error handler of its own. Setting serialNumber re-evaluates
     * nextEnabled.
     */
    val retrieveEliteSerial by lazy {
        retrieveEliteUseCase.execute()
            .subscribeOn(Schedulers.io())
            .map { elite -> elite.serialNumber }
            .doOnNext { serialNumber = it }
    }
    /**
     * Built on first access and shares profileRepo with the other default use cases.
     */
    val schedulePaymentEndingNotification by lazy {
        SchedulePaymentEndingNotificationUseCase(
            profileRepo
        )
    }

    /**
     * The setter notifies on every assignment, even when the value is unchanged.
     */
    @get:Bindable
    var profile: ProfileModel =
        ProfileModel()
        set(profile) {
            field = profile
            notifyPropertyChanged(BR.profile)
        }

    @get:Bindable
    var serialNumber: String = ""
        set(serialNumber) {
            field = serialNumber
            notifyPropertyChanged(BR.serialNumber)
        }

    /**
     * Only this class can change the flag. Each assignment also shows or hides the scanning
     * indicator, so clearing an already-false flag still calls hideScanningIndicator.
     */
    @get:Bindable
    var scanning = false
        private set(enabled) {
            field = enabled
            notifyPropertyChanged(BR.scanning)

            if (scanning) {
                navigator.showScanningIndicator()
            } else {
                navigator.hideScanningIndicator()
            }
        }

    /* Determine view layout mode. If we're not in read-only mode, then we're doing onboarding */
    @get:Bindable
    var readOnly = true
        private set(readOnly) {
            field = readOnly
            notifyPropertyChanged(BR.readOnly)
        }

    /**
     * The dependency list makes data binding recompute this whenever BR.profile or BR.serialNumber
     * is notified. For example, with a valid profile and serialNumber "", it is false; once
     * connectDevice sets a serial, it becomes true.
     */
    @get:Bindable("profile", "serialNumber")
    val nextEnabled: Boolean
        get() = validate(profile, serialNumber)

    /**
     * Runs after the property initializers, so the readOnly setter notifies normally. Onboarding
     * is shown only when isReadOnlyMode is false.
     */
    init {
        readOnly = isReadOnlyMode
        if (!readOnly) {
            navigator.showOnboarding()
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Interfaces
    // ---------------------------------------------------------------------------------------------

    interface Navigator {
        fun showLoadingIndicator()
        fun hideLoadingIndicator()
        fun showScanningIndicator()
        fun hideScanningIndicator()
        fun showOnboarding()
        fun showDoneIndicator()
        fun navigateNext()
        fun navigateError()
        /**
         * Called only after a successful activation, before navigateNext.
         */
        fun saveLoginStatus()
    }

    // ---------------------------------------------------------------------------------------------
    // Navigation / UI
    // ---------------------------------------------------------------------------------------------

    private fun validate(profile: ProfileModel, serialNumber: String) =
        (profile.isValid() and serialNumber.isNotEmpty())

    /**
     * scanning is set as soon as this is called, not when the result is subscribed. Each found
     * device waits 2 s before connect, and only CONNECTED states pass the filter.
     */
    fun connectDevice() : Observable<ConnectionState> {
        scanning = true

        // The scan stream emits each found device, and flatMap starts a connection attempt for
        // every one of them.
        val connection = EliteManager.scan()
                .doOnNext { Timber.d("Found Elite (${it.macAddress}) - Trying to connect") }
                .delay(2L, TimeUnit.SECONDS)
                .flatMap { EliteManager.connect(it) }
                .filter { it == ConnectionState.CONNECTED }
                .doOnNext {
                    Timber.d("Elite is connected? ${it.name}")
                    // calibrationDate.time is read as epoch milliseconds and converted to the
                    // device's default zone. With no selected peripheral, navigateError is called
                    // instead.
                    EliteManager.selectedPeripheral?.let { peripheral ->
                        val localTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(peripheral.calibrationDate.time), ZoneId.systemDefault())
                        val elite = Elite(
                                macAddress = peripheral.elite.macAddress,
                                calibrationDate = localTime,
                                softwareVersion = peripheral.softwareVersion,
                                name = "Elite",
                                serialNumber = peripheral.serialNumber,
                        )

                        // Save connected Elite to database
                        eliteRepo.save(elite)
                        serialNumber = peripheral.serialNumber // this goes after saving since it causes a UI update
                        navigator.showDoneIndicator()
                    } ?: navigator.navigateError()
                }
                .takeWhile { EliteManager.selectedPeripheral?.isConnected() == false }

        // Error and dispose both call resetScan, so the scanner is stopped, the connection closed
        // and the scanning flag cleared whether the attempt times out, fails or is cancelled by
        // the subscriber; a connected Elite ends the stream with the flag cleared. The timeout
        // message assumes DEVICE_SCAN_TIMEOUT_SECONDS is 30.
        return connection.timeout(Constants.DEVICE_SCAN_TIMEOUT_SECONDS, "Profile: Connect device - timed out after 30 seconds")
                .doOnError {
                    navigator.navigateError()
                    resetScan()
                }
                .doOnDispose {
                    navigator.hideLoadingIndicator()
                    resetScan()
                }
                .doOnComplete { scanning = false }
    }

    /**
     * Stops scanning, closes the connection, then clears the flag, which hides the scanning
     * indicator.
     */
    private fun resetScan() {
        EliteManager.stopScan()
        EliteManager.close()
        scanning = false
    }

    /**
     * The loading indicator is shown when this method is called, before any subscription. The
     * delay runs on the main thread, so doOnNext handles the profile there, navigationDelaySeconds
     * after the server replies.
     */
    fun confirmActivation(activationCode: String): Observable<Profile> {
        Timber.d("Confirming activation with server")
        navigator.showLoadingIndicator()

        return activateCodeUseCase
                .execute(Pair(activationCode, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(navigationDelaySeconds.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnNext { profile ->
                    if (profile.isValid) {
                        // save logged in state
                        navigator.saveLoginStatus()
                        navigator.navigateNext()
                        // The logger user is set after navigation has been requested, from the
                        // returned profile's programId.
                        logger.setUser(profile.programId)
                        logger.logEvent(RemoteLogger.Event.APP_REGISTERED)
                    } else {
                        // An invalid profile still reaches the subscriber as a normal item; only
                        // the navigator is told of the error.
                        navigator.navigateError()
                    }
                }
                .doOnError { navigator.navigateError() }
                .doOnDispose { navigator.hideLoadingIndicator() }
                .doFinally { navigator.hideLoadingIndicator() }
    }
}
