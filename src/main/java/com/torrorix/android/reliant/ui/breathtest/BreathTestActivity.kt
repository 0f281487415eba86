/*
 * Runs a breath test screen around the currently selected peripheral. It builds a
 * BreathTestViewModel in onCreate and binds it. In onStart it starts the camera, subscribes to the
 * connection and response streams, and then starts streaming. Each response's main state machine
 * value picks a view model transition and the prompt text shown to the user. The activity also
 * serves as the view model's Navigator and Camera callbacks, and supplies the last known location
 * when permissions allow.
 */
package com.torrorix.android.reliant.ui.breathtest

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.device.bluetooth.ConnectionState
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.device.bluetooth.ElitePeripheral
import com.torrorix.android.device.bluetooth.Response.MainStateMachine
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.domain.entities.DeviceError.TestError
import com.torrorix.android.domain.entities.Location
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ActivityBreathTestBinding
import com.torrorix.android.reliant.ui.base.BaseActivity
import com.torrorix.android.reliant.utils.PermissionUtils
import com.torrorix.android.reliant.utils.logError
import com.google.android.gms.location.FusedLocationProviderClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import timber.log.Timber

class BreathTestActivity : BaseActivity(), BreathTestViewModel.Navigator, BreathTestViewModel.Camera {
    @Inject lateinit var eliteRepo: EliteRepo
    @Inject lateinit var profileRepo: ProfileRepo
    @Inject lateinit var testResultRepo: TestResultRepo

    private lateinit var binding: ActivityBreathTestBinding
    private lateinit var vm: BreathTestViewModel
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the repositories are handed to the view model a few lines
        // below.
        MainApplication.repoComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_breath_test)

        // If no peripheral is selected, the activity finishes and returns before vm is assigned,
        // so binding.vm stays null.
        val selectedPeripheral = EliteManager.selectedPeripheral ?: run {
            finish()
            return
        }

        // If the extra is missing or is not a TestType, the test type falls back to VOLUNTEERED.
        val type = (intent.getSerializableExtra(getString(R.string.extra_test_type)) as? TestType) ?: TestType.VOLUNTEERED
        vm = BreathTestViewModel(selectedPeripheral, this, this, type, profileRepo, eliteRepo, testResultRepo, logger = logger)

        binding.vm = vm

        fusedLocationClient = FusedLocationProviderClient(this)
    }

    override fun onStart() {
        super.onStart()

        // This reads binding.vm rather than vm because vm is still uninitialized when onCreate
        // returned early, and touching it would throw.
        val vmPeripheral = binding.vm?.peripheral ?: run {
            finish()
            return
        }

        binding.camera.start()

        observe(vmPeripheral)

        // Chart setup waits until the chart reports that it has loaded.
        binding.layoutChartBreathTest.whenLoaded { binding.layoutChartBreathTest.initialize("en") }

        // Streaming starts only after both subscriptions in observe are in place.
        vmPeripheral.startStreaming()
    }

    override fun onResume() {
        super.onResume()

        PermissionUtils.checkPermissionsAndCall(this,
                arrayOf(PermissionUtils.PERMISSION_ACCESS_COARSE_LOCATION,
                PermissionUtils.PERMISSION_ACCESS_FINE_LOCATION)
        ) {
            // lastLocation can deliver null, and in that case the view model keeps whatever
            // location it already had.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                Timber.i("Last Location listener")

                location?.let {
                    val loc = Location(it.latitude, it.longitude)
                    Timber.i("Location: $loc")
                    binding.vm?.location = loc
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        binding.camera.stop()

        // put the device back into await mode shortly after leaving the test
        handler.postDelayed({
            // The selected peripheral is looked up again when the delay fires, so nothing is sent
            // if it has been cleared in the meantime.
            EliteManager.selectedPeripheral?.sendAwaitCommand()
        }, 1000)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logger.logEvent(RemoteLogger.Event.BREATH_TEST_ABORTED)
    }

    override fun navigateBack() {
        Timber.i("Navigating away from Breath Test, no errors")
        // The 3000 ms delay keeps the final state on screen before the activity closes.
        handler.postDelayed({
            finish()
        }, 3000)
    }

    override fun navigateBackWithError() {
        Timber.w("Navigating away from Breath Test with error")
        // The error result is set before the delayed finish, so the caller receives RESULT_ERROR
        // (42).
        setResult(RESULT_ERROR)
        navigateBack()
    }

    private fun observe(elite: ElitePeripheral) {
        // observe elite connection status
        EliteManager.connectionObservable
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    if (status != ConnectionState.CONNECTED) {
                        // Any state other than CONNECTED closes the screen, including non-final
                        // states, while repeated identical states are dropped upstream.
                        finish()
                    }
                }, { logError(it) })
                .addTo(disposables)

        // observe elite responses
        elite.resultObservable
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ stream ->
                    stream.battery?.let { binding.vm?.lastBattery = it.toDouble() }
                    // Battery and temperature are copied from every distinct response that carries
                    // them, before the state switch runs.
                    stream.temperature?.let { binding.vm?.lastTemperature = it.toDouble() }

                    // For example, READY calls vm.ready() and shows the exhale prompt, and each
                    // EXHALING update passes the current pressure to inProgress.
                    when (stream.msm) {
                        MainStateMachine.IDLE, MainStateMachine.WAITING -> {
                            vm.loading()
                            vm.text = getString(R.string.breath_test_loading)
                        }
                        MainStateMachine.READY -> {
                            vm.ready()
                            vm.text = getString(R.string.breath_test_exhale_into_elan)
                        }
                        MainStateMachine.EXHALING -> {
                            vm.inProgress(stream.pressure)
                            vm.text = getString(R.string.breath_test_keep_in_center)
                        }
                        // ANALYZING and ANALYZED leave the prompt text unchanged.
                        MainStateMachine.ANALYZING -> vm.analyzing()
                        MainStateMachine.ANALYZED -> vm.analyzed(stream.bac)
                        MainStateMachine.ERROR -> {
                            vm.error(stream.testError)
                            // Test errors other than too short, too soft or too hard clear the
                            // prompt to an empty string.
                            vm.text = when (stream.testError) {
                                TestError.EXHALE_TOO_SHORT -> getString(R.string.breath_test_error_exhale_longer)
                                TestError.EXHALE_TOO_SOFT-> getString(R.string.breath_test_error_exhale_harder)
                                TestError.EXHALE_TOO_HARD -> getString(R.string.breath_test_error_exhale_softer)
                                else -> ""
                            }
                        }
                        MainStateMachine.COMMAND -> vm.handleCommand()
                        MainStateMachine.FAILURE -> vm.failure(stream.criticalError)
                        else -> {}
                    }
                }, { logError(it) })
                .addTo(disposables)
    }

    override fun capture() {
        Timber.d("Capturing user's image")
        // The image arrives asynchronously in the callback, and its JPEG bytes are stored on the
        // view model.
        binding.camera.captureImage { binding.vm?.imageData = it.jpeg }
    }

    companion object {
        /**
         * This is the custom result code that navigateBackWithError passes to setResult.
         */
        val RESULT_ERROR = 42
    }
}
