/*
 * Home screen that binds a HomeViewModel, a NextTestViewModel and a BatteryViewModel into a
 * data-bound layout and drives them from the lifecycle callbacks. onCreate injects the
 * repositories and builds the view models. onStart subscribes to the schedule, next-test, upload
 * and program-ending streams and, on a real device, to the battery and connection state of the
 * peripheral selected in EliteManager; it finishes the activity if none is selected. Each true
 * connectivity emission runs prepareLocation, which checks location settings, requests
 * high-accuracy updates and arms a 60-second timeout that hides the loading dialog. onStop stops
 * the shake detector, location updates and the timeout, and every subscription is added to
 * disposables.
 */
package com.torrorix.android.reliant.ui.home

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.device.bluetooth.ConnectionState
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.device.extensions.observeNetworkConnectivity
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ActivityHomeBinding
import com.torrorix.android.reliant.extensions.showcase
import com.torrorix.android.reliant.ui.base.BaseActivity
import com.torrorix.android.reliant.ui.breathtest.BreathTestActivity
import com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog
import com.torrorix.android.reliant.ui.dialogs.StatusDialog.Type
import com.torrorix.android.reliant.ui.dialogs.hideDialog
import com.torrorix.android.reliant.ui.dialogs.showDialog
import com.torrorix.android.reliant.ui.dialogs.showDisappearingDialog
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity
import com.torrorix.android.reliant.ui.widgets.BatteryViewModel
import com.torrorix.android.reliant.ui.widgets.NextTestViewModel
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker
import com.torrorix.android.reliant.utils.PermissionUtils
import com.torrorix.android.reliant.utils.TestReminderWorker
import com.torrorix.android.reliant.utils.logError
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.seismic.ShakeDetector
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class HomeActivity : BaseActivity(), HomeViewModel.HomeNavigator, ShakeDetector.Listener {
    /**
     * Part of the HomeNavigator contract; it simply exposes the observeNetworkConnectivity
     * extension's stream.
     */
    override fun isNetworkConnected(): Observable<Boolean> = observeNetworkConnectivity()

    @Inject
    lateinit var scheduleRepo: ScheduleRepo

    @Inject
    lateinit var testsResultRepo: TestResultRepo

    @Inject
    lateinit var eliteRepo: EliteRepo

    private lateinit var binding: ActivityHomeBinding
    private lateinit var vm: HomeViewModel
    /**
     * Lazy, so the lateinit scheduleRepo and testsResultRepo are read only after injection in
     * onCreate; touching it earlier would throw UninitializedPropertyAccessException.
     */
    private val nextTestVm by lazy { NextTestViewModel(scheduleRepo, testsResultRepo) }

    private val REQUEST_CHECK_LOCATION_SETTINGS_CODE = 50
    /**
     * The same request is used both for the settings check and for requestLocationUpdates, so the
     * settings the user is asked to enable match the updates actually requested.
     */
    private val locationRequest = LocationRequest().apply {
        interval = 1000
        fastestInterval = 1000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Any non-null result counts as a fix and hides the loading dialog, which also cancels the
     * timeout; availability that is false or null re-runs prepareLocation, which re-checks
     * connectivity, permissions and settings.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.let { hideLoadingIndicator() }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
            if (locationAvailability?.isLocationAvailable != true) {
                prepareLocation()
            }
        }
    }

    /**
     * Posted 60 seconds after each settings check completes; if no location result has hidden the
     * dialog by then, it hides it and stops updates.
     */
    private val locationTimeout = Runnable {
        /* Location timed out */
        hideLoadingIndicator()
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    private val REQUEST_BREATH_TEST = 0
    /**
     * Calls hearShake on this activity; started in onStart and stopped in onStop.
     */
    private val shakeDetector = ShakeDetector(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the view models are created, because HomeViewModel and the lazy
        // nextTestVm read the injected fields.
        MainApplication.repoComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        binding.navigator = this
        vm = HomeViewModel(
            this,
            scheduleRepo,
            testsResultRepo,
            eliteRepo,
            logger = logger
        )
        binding.vm = vm
        // Starts at level 0 until the peripheral's battery stream reports a value in onStart.
        binding.batteryVm = BatteryViewModel(0)
        binding.nextTestVm = nextTestVm
        fusedLocationClient = FusedLocationProviderClient(this)

        vm.refreshSchedule
            .subscribe({ }, { logError(it) }).addTo(disposables)
    }

    override fun onStart() {
        super.onStart()
        shakeDetector.start(getSystemService(Context.SENSOR_SERVICE) as SensorManager)

        // False emissions are dropped, so location setup only runs when connectivity is reported
        // as present.
        connectivityWatcher
            .filter { it }
            .subscribe({ prepareLocation() }, { logError(it) })
            .addTo(disposables)
        // A new lazy each start means the next-test lookup reads the clock when it first needs it,
        // not when the view model was built.
        nextTestVm.time = lazy { ZonedDateTime.now() }
        nextTestVm.requestNextTest()
        nextTestVm.getNextTest
            .subscribe({ }, { logError(it) }).addTo(disposables)
        nextTestVm.tick
            .subscribe({ }, { logError(it) }).addTo(disposables)
        vm.retrieveSchedule
            .subscribe({ }, { logError(it) }).addTo(disposables)
        vm.upload.subscribe({
            Timber.d("Test result upload successful")
        }, { logError(it) }).addTo(disposables)

        // The delay is whole days until start, truncated: a start 3 days 20 hours away gives
        // toDays() = 3, so the first run comes after 3 days and then repeats daily with the end
        // date as input.
        vm.scheduleProgramEndingNotification.execute { start, end ->
            Timber.e("Scheduling program ending notification")
            val daysUntilStart = Duration.between(ZonedDateTime.now(), start).toDays()
            ImportantDateNotificationWorker.Type.PROGRAM_ENDING.run {
                PeriodicWorkRequest.Builder(
                    ImportantDateNotificationWorker::class.java,
                    1,
                    TimeUnit.DAYS
                )
                    .setInputData(workDataOf(ImportantDateNotificationWorker.EXPIRATION_DATE_KEY to end.toString(), ImportantDateNotificationWorker.NOTIFICATION_TYPE_KEY to tag))
                    .addTag(tag)
                    .setInitialDelay(daysUntilStart, TimeUnit.DAYS)
                    .build().also {
                        // The unique name is the type's tag and the policy is UPDATE, so each run
                        // of this block updates the same periodic request instead of adding
                        // another.
                        WorkManager.getInstance(applicationContext)
                            .enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.UPDATE, it)
                    }
            }

            return@execute true
        }.subscribe({ }, { Timber.d(it, it.message); FirebaseCrashlytics.getInstance().recordException(it) }).addTo(disposables)

        // Emulators are recognised by device and model strings; on them the whole peripheral setup
        // is skipped and the activity stays open without a peripheral.
        if (!Build.DEVICE.contains("generic", true) &&
            !Build.MODEL.contains("google_sdk",true) &&
            !Build.MODEL.contains("Emulator",true)) {
            val selectedEliteMaybe = EliteManager.selectedPeripheral
            Timber.e("-----START----")
            Timber.e(selectedEliteMaybe.toString())
            Timber.e(selectedEliteMaybe?.elite.toString())
            Timber.e("-----END----")
            // With no selected peripheral on a real device the activity closes, and the return
            // keeps the subscriptions below from running.
            if (selectedEliteMaybe == null) {
                finish()
                return
            }

            Timber.i("Setting up observables")
            // distinctUntilChanged drops repeated readings, so the bound battery level is only set
            // when it changes.
            selectedEliteMaybe.battery.distinctUntilChanged().subscribe({
                binding.batteryVm?.level = it
            }, { logError(it) }).addTo(disposables)

            // publish().autoConnect(2) shares one upstream subscription between the two
            // subscribers below and connects only once both have subscribed, so neither misses the
            // first state; changing the number of subscribers changes when it connects.
            val connection = selectedEliteMaybe.connectionObservable
                .doOnNext { Timber.e("Connection state: ${it.name}") }
                .distinctUntilChanged()
                .publish()
                .autoConnect(2)

            connection.subscribe(
                { state ->
                    val connected = state == ConnectionState.CONNECTED
                    // This flag gates navigateToBreathTest and the delayed connect attempt below.
                    vm.connected = connected
                    if (connected) {
                        // The battery is requested on every change into CONNECTED, feeding the
                        // battery stream above.
                        selectedEliteMaybe.requestBattery()
                    }
                },
                { logError(it) }
            ).addTo(disposables)

            // Each CONNECTED emission triggers an expiration retrieval for this peripheral; an
            // error from any of them ends the chain and is only logged.
            connection
                .filter { it == ConnectionState.CONNECTED }
                .flatMapCompletable { vm.retrieveEliteExpiration(selectedEliteMaybe) }
                .subscribe({ }, { logError(it) }).addTo(disposables)

            // If no CONNECTED state has arrived within one second, a connection is requested with
            // connect(true).
            handler.postDelayed({
                if (!vm.connected) {
                    selectedEliteMaybe.connect(true)
                }
            }, 1000)
        }
    }

    override fun onStop() {
        super.onStop()
        shakeDetector.stop()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        handler.removeCallbacks(locationTimeout)
    }

    private fun prepareLocation() {
        // Connectivity is re-checked here because this method is also called from the location
        // callback and onActivityResult, not only from the connectivity stream.
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (activeNetwork?.isConnected != true) {
            return
        }

        // The settings check and update request are handed to PermissionUtils as the block tied to
        // the coarse and fine location permissions.
        PermissionUtils.checkPermissionsAndCall(
            this,
            arrayOf(PermissionUtils.PERMISSION_ACCESS_COARSE_LOCATION, PermissionUtils.PERMISSION_ACCESS_FINE_LOCATION)
        ) {
            Timber.d("Enable location services")
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)

            LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build())
                .apply {
                    // Current settings already satisfy the request, so updates start directly.
                    addOnSuccessListener {
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
                    }
                    // The loading dialog is shown first; a resolvable failure opens the system
                    // settings prompt whose answer arrives in onActivityResult under code 50,
                    // while any other failure leaves the dialog for the timeout to hide.
                    addOnFailureListener { e ->
                        showLoadingIndicator()
                        if (e is ResolvableApiException) {
                            try {
                                e.startResolutionForResult(
                                    this@HomeActivity,
                                    REQUEST_CHECK_LOCATION_SETTINGS_CODE
                                )
                            } catch (sendEx: IntentSender.SendIntentException) {
                                // Ignored
                            }
                        }
                    }
                    // Runs after success or failure; removing before posting keeps at most one
                    // timeout pending even when prepareLocation runs repeatedly.
                    addOnCompleteListener {
                        handler.removeCallbacks(locationTimeout)
                        handler.postDelayed(locationTimeout, 60_000L)
                    }
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_BREATH_TEST is 0. It must stay different from
        // REQUEST_CHECK_LOCATION_SETTINGS_CODE (50), or results would be routed to the wrong
        // branch.
        if (requestCode == REQUEST_BREATH_TEST && resultCode == BreathTestActivity.RESULT_ERROR) {
            /* Breath test ended with an error */
            showSupportError()
        } else if (requestCode == REQUEST_CHECK_LOCATION_SETTINGS_CODE) {
            // RESULT_OK means the settings were enabled, so updates start; any other result runs
            // prepareLocation again, which repeats the settings prompt.
            if (resultCode == RESULT_OK) {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
            } else {
                /* Location services required */
                prepareLocation()
            }
        }
    }

    override fun navigateToBreathTest() {
        // Taps are ignored until the peripheral reports CONNECTED.
        if (!vm.connected) return
        val intent = Intent(this, BreathTestActivity::class.java)
        with(nextTestVm.nextTest) {
            val sStamp = startTime.toEpochSecond()
            val eStamp = endTime.toEpochSecond()
            val cStamp = ZonedDateTime.now().toEpochSecond()
            // The test type is passed for retests or when now lies inside the window, both ends
            // inclusive in epoch seconds: with start 100 and end 200, now 200 passes, while now
            // 201 starts the test with no type extra.
            if (nextTestVm.nextTest.type.isRetest() || (sStamp <= cStamp && cStamp <= eStamp)) {
                intent.putExtra(getString(R.string.extra_test_type), nextTestVm.nextTest.type)
            }
        }

        // The outcome returns to onActivityResult under REQUEST_BREATH_TEST.
        startActivityForResult(intent, REQUEST_BREATH_TEST)
    }

    override fun navigateToSchedule() {
        startActivity(Intent(this, ScheduleActivity::class.java))
    }

    override fun navigateToProfile() {
        startActivity(Intent(this, ProfileActivity::class.java).apply {
            putExtra(getString(R.string.extra_profile_readonly), true)
        })
    }

    /**
     * Synchronized on the activity, so two calls cannot interleave their cancel and enqueue steps.
     */
    @Synchronized
    override fun updateReminders(tests: List<ScheduledTest>) {
        val wm = WorkManager.getInstance(applicationContext)
        // Clearing every reminder first keeps repeated calls from leaving duplicates.
        wm.cancelAllWorkByTag(TestReminderWorker.TAG)

        val now = ZonedDateTime.now()
        // Only tests whose start has today's day-of-year count, the year not compared. At 14:00,
        // an 18:00 test reminds at 18:00 today and a 09:00 test at 09:00 tomorrow; a test starting
        // exactly now is neither after nor before and gets no reminder.
        val reminderTimes =
            tests.filter { now.dayOfYear == it.startTime.dayOfYear }
                .filter { it.startTime.isAfter(now) }
                .map { it.startTime } +
                    tests.filter { now.dayOfYear == it.startTime.dayOfYear }
                        .filter { it.startTime.isBefore(now) }
                        .map { it.startTime.plusDays(1) }
        reminderTimes.forEach {
            wm.enqueue(TestReminderWorker.nextTestReminder(it))
        }
    }

    /**
     * Shaking opens the debug dialog, then hands it the current next test.
     */
    override fun hearShake() {
        DebugMenuDialog().apply {
            show(supportFragmentManager, "DEBUG")
            setNextTest(nextTestVm.nextTest)
        }
    }

    override fun showOnboarding() {
        showcase(binding.buttonBreathTest.root, getString(R.string.home_showcase))
    }

    override fun showDoneIndicator() {
        showDisappearingDialog(Type.DONE, 3, handler)
    }

    override fun showCalibrationExpiredNotice() {
        showDisappearingDialog(Type.CALIBRATION_EXPIRED, 3, handler)
    }

    override fun showSupportError() {
        showDisappearingDialog(Type.TEST_ERROR, 3, handler)
    }

    override fun showUploadError() {
        showDisappearingDialog(Type.TEST_UPLOAD_ERROR, 3, handler)
    }

    override fun showLoadingIndicator() {
        showDialog(Type.LOADING)
    }

    /**
     * Cancelling the timeout here stops a pending timeout from firing after the dialog is already
     * gone.
     */
    override fun hideLoadingIndicator() {
        handler.removeCallbacks(locationTimeout)
        hideDialog(Type.LOADING)
    }
}

/**
 * Sets the next scheduled test on the debug menu dialog.
 */
fun DebugMenuDialog.setNextTest(test:ScheduledTest) {
    nextTest = test
}
