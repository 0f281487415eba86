/*
 * Runs the profile screen: it injects the repositories, reads the activation code and read-only
 * flag from the launching intent, and builds a ProfileViewModel that the layout binds to. In
 * onStart it wires clicks on the connect, next and toolbar refresh controls into the view model's
 * Rx streams. It also subscribes to profile and serial retrieval and schedules the payment-ending
 * reminder as periodic WorkManager work. The view model calls back through the Navigator methods
 * to show or hide status dialogs, save the logged-in flag and move on to HomeActivity. Every
 * subscription is added to the inherited disposables container.
 */
package com.torrorix.android.reliant.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ActivityProfileBinding
import com.torrorix.android.reliant.extensions.showcase
import com.torrorix.android.reliant.ui.base.BaseActivity
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.dialogs.hideAllDialogs
import com.torrorix.android.reliant.ui.dialogs.hideDialog
import com.torrorix.android.reliant.ui.dialogs.showDialog
import com.torrorix.android.reliant.ui.dialogs.showDisappearingDialog
import com.torrorix.android.reliant.ui.home.HomeActivity
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker
import com.torrorix.android.reliant.utils.logError
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Displays personal information about the logged in user.
 * The read-only flag from the launching intent is passed on to the [ProfileViewModel].
 */
class ProfileActivity : BaseActivity(), ProfileViewModel.Navigator {

    private lateinit var vm: ProfileViewModel
    private lateinit var binding: ActivityProfileBinding

    /**
     * Set in onCreate, and empty when the intent carries no activation code; each Next click
     * passes it to confirmActivation.
     */
    private lateinit var activationCode: String

    @Inject
    lateinit var profileRepo: ProfileRepo

    @Inject
    lateinit var eliteRepo: EliteRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the view model is built below, because profileRepo and
        // eliteRepo are lateinit and would throw if read first.
        MainApplication.repoComponent.inject(this)

        activationCode = intent.getStringExtra(getString(R.string.extra_activation_code)) ?: ""
        // A missing extra means the profile is editable.
        val readOnly = intent.getBooleanExtra(getString(R.string.extra_profile_readonly), false)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        vm = ProfileViewModel(this, EliteManager, readOnly, profileRepo, eliteRepo, logger = logger)
        binding.vm = vm
    }

    override fun onStart() {
        super.onStart()

        // flatMap starts a new connect stream for each click without cancelling one still running;
        // after an error, doOnError logs it and retry resubscribes to the clicks, so the button
        // keeps working.
        RxView.clicks(binding.buttonConnectDevice)
                .flatMap { vm.connectDevice() }
                .observeOn(AndroidSchedulers.mainThread()) // needed if going from Rx to UI
                .doOnError { logError(it) }
                .retry()
                .subscribe({ Timber.d("Device scan complete") })
                .addTo(disposables)

        // Follows the same click, flatMap, log and retry chain as the connect button, with the
        // activation code read in onCreate.
        RxView.clicks(binding.buttonNext)
                .flatMap { vm.confirmActivation(activationCode) }
                .observeOn(AndroidSchedulers.mainThread()) // needed if going from Rx to UI
                .doOnError { logError(it) }
                .retry()
                .subscribe({ Timber.d("Activation confirmed") })
                .addTo(disposables)

        // The refresh control is the icon inside the toolbar's own nested binding.
        val refreshIcon = binding.toolbar.binding.iconImage
        // refreshProfile is a property, so every click flatMaps to the same stream and subscribes
        // to it again.
        RxView.clicks(refreshIcon)
                .flatMap { vm.refreshProfile }
                .observeOn(AndroidSchedulers.mainThread()) // needed if going from Rx to UI
                .doOnError { logError(it) }
                .retry()
                .subscribe({ Timber.d("Profile refreshed") })
                .addTo(disposables)

        // This is subscribed on every onStart, so the profile is fetched each time the screen
        // becomes visible; errors are only logged, with no retry.
        vm.retrieveProfile
                .subscribe(
                        { Timber.d("Profile retrieved") },
                        { logError(it) }
                )
                .addTo(disposables)

        vm.retrieveEliteSerial
                .subscribe(
                        { /* do nothing */ },
                        { logError(it) }
                )
                .addTo(disposables)

        // execute hands the lambda the start and end dates supplied by the view model.
        vm.schedulePaymentEndingNotification
                .execute { start, end ->
                    Timber.e("Scheduling payment ending notification")
                    // calculate the initial delay
                    val initialDelay = Duration.between(ZonedDateTime.now(), start).toDays()
                    val tag = ImportantDateNotificationWorker.Type.PAYMENT_ENDING.tag
                    // toDays truncates, so a start 2 days and 20 hours away gives an initial delay
                    // of 2; the request then repeats daily, carrying the end date as text and the
                    // type tag as input.
                    val periodicWorkRequest = PeriodicWorkRequest.Builder(ImportantDateNotificationWorker::class.java, 1, TimeUnit.DAYS)
                            .setInputData(
                                    workDataOf(
                                            ImportantDateNotificationWorker.EXPIRATION_DATE_KEY to end.toString(),
                                            ImportantDateNotificationWorker.NOTIFICATION_TYPE_KEY to tag
                                    )
                            )
                            .addTag(tag)
                            .setInitialDelay(initialDelay, TimeUnit.DAYS)
                            .build()
                    // Unique work under the tag with UPDATE means a later onStart updates the
                    // existing daily request instead of adding a second one.
                    WorkManager.getInstance(applicationContext)
                            .enqueueUniquePeriodicWork(
                                    tag,
                                    ExistingPeriodicWorkPolicy.UPDATE,
                                    periodicWorkRequest
                            )

                    true // this is ignored
                }
                .subscribe(
                        { /* do nothing */ },
                        { logError(it) }
                )
                .addTo(disposables)
    }

    /**
     * Dialogs are dismissed first; the activity start and finish are posted to the UI thread so
     * this can be called from a background stream, and finish drops the profile screen from the
     * back stack.
     */
    override fun navigateNext() {
        hideAllDialogs()
        runOnUiThread {
            startActivity(Intent(this@ProfileActivity, HomeActivity::class.java))
            finish()
        }
    }

    /**
     * The error and done dialogs go away by themselves, using the activity's handler.
     */
    override fun navigateError() = showDisappearingDialog(StatusDialog.Type.ERROR, 3, handler)

    override fun showDoneIndicator() = showDisappearingDialog(StatusDialog.Type.DONE, 3, handler)

    /**
     * The scanning and loading dialogs stay up until the matching hide call.
     */
    override fun showScanningIndicator() = showDialog(StatusDialog.Type.SCANNING)

    override fun hideScanningIndicator() = hideDialog(StatusDialog.Type.SCANNING)

    override fun showLoadingIndicator() = showDialog(StatusDialog.Type.LOADING)

    override fun hideLoadingIndicator() = hideDialog(StatusDialog.Type.LOADING)

    override fun showOnboarding() = showcase(binding.buttonConnectDevice, getString(R.string.profile_showcase))

    /**
     * Stores the logged-in flag in the private "prefs" file; apply writes asynchronously, so this
     * returns before the value reaches disk.
     */
    override fun saveLoginStatus() {
        getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(getString(R.string.key_is_logged_in), true)
                .apply()
    }
}
