/*
 * Runs the activation screen. On creation it injects dependencies, binds ActivateViewModel to the
 * layout, checks permissions and wipes local stored data. Clicks on the activate button feed the
 * view model's activate call. The view model reports back through the Navigator methods here,
 * which show loading or error dialogs, open the terms screen, or move to ProfileActivity with the
 * entered code. On resume it reads the last known location only to log it.
 */
package com.torrorix.android.reliant.ui.activate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ActivityActivateBinding
import com.torrorix.android.reliant.ui.base.BaseActivity
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.dialogs.hideDialog
import com.torrorix.android.reliant.ui.dialogs.showDialog
import com.torrorix.android.reliant.ui.dialogs.showDisappearingDialog
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.terms.TermsActivity
import com.torrorix.android.reliant.utils.PermissionUtils
import com.torrorix.android.reliant.utils.logError
import com.google.android.gms.location.FusedLocationProviderClient
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber

/**
 * User should first activate the app by entering an activation code.
 * Then accept terms and conditions.
 * Once activated, user should continue to the profile screen.
 */
class ActivateActivity : BaseActivity(), ActivateViewModel.Navigator {

    /**
     * This is filled at the inject call in onCreate and must be set before vm is first read,
     * because the lazy vm passes it to the view model's constructor.
     */
    @Inject
    lateinit var profileRepo: ProfileRepo

    lateinit var binding: ActivityActivateBinding

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * This is created on first access, which happens at the binding assignment in onCreate, after
     * injection.
     */
    private val vm by lazy {
        ActivateViewModel(this, profileRepo, logger = logger)
    }

    /**
     * This request code tags the terms screen so its result can be told apart from other results
     * handled in onActivityResult.
     */
    private val REQUEST_ACCEPT_TERMS = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainApplication.repoComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activate)
        // This is the first read of vm, so it must stay after the inject call or the lateinit
        // profileRepo access throws.
        binding.vm = this.vm
        PermissionUtils.checkForPermissions(this)
        // This runs on every onCreate, including re-creation with a saved state, so the stored
        // data and the "prefs" preferences are cleared each time.
        resetApp()
        fusedLocationClient = FusedLocationProviderClient(this)
    }

    override fun onStart() {
        super.onStart()

        // Each click starts its own activate call, and flatMap lets overlapping calls run side by
        // side. After an error is logged, retry subscribes to the clicks again so the button keeps
        // working. The subscription is added to disposables.
        RxView.clicks(binding.buttonActivate)
                .flatMap { vm.activate() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({ logError(it) })
                .retry()
                .subscribe()
                .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()

        PermissionUtils.checkForEnabledPeripherals(this)

        // The lambda is handed to PermissionUtils along with both location permissions.
        PermissionUtils.checkPermissionsAndCall(
                this,
                arrayOf(
                        PermissionUtils.PERMISSION_ACCESS_COARSE_LOCATION,
                        PermissionUtils.PERMISSION_ACCESS_FINE_LOCATION
                )) {
            // The last known location can be null, and in that case nothing is logged.
            fusedLocationClient.lastLocation
                    .addOnSuccessListener { location ->
                        Timber.i("Last Location listener")
                        location?.let {
                            Timber.i("Location: ${com.torrorix.android.domain.entities.Location(
                                    it.latitude,
                                    it.longitude
                            )}")
                        }
                    }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the terms request's OK ticks the terms checkbox (not e.g. enabling Bluetooth).
        if (requestCode == REQUEST_ACCEPT_TERMS && resultCode == Activity.RESULT_OK) {
            binding.checkboxTerms.isChecked = true
        }

        // Every result is still passed on, including the terms result, so PermissionUtils sees all
        // requests.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {

        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }



    override fun navigateNext() {
        val intent = Intent(this, ProfileActivity::class.java)
        // The entered code travels under a key read from a string resource, and ProfileActivity
        // must read it with the same key.
        intent.putExtra(getString(R.string.extra_activation_code), vm.code)
        startActivity(intent)
        // Finishing removes this screen, so going back from the profile does not return to
        // activation.
        finish()
    }

    override fun navigateToTermsAndConditions() {
        startActivityForResult(
                Intent(this, TermsActivity::class.java),
                REQUEST_ACCEPT_TERMS)
    }

    override fun navigateError() {
        showDisappearingDialog(StatusDialog.Type.ERROR, 3L, handler)
    }

    override fun showLoadingIndicator() {
        showDialog(StatusDialog.Type.LOADING)
    }

    override fun hideLoadingIndicator() {
        hideDialog(StatusDialog.Type.LOADING)
    }

    private fun resetApp() {
        // Removes all Realm data and clears the "prefs" preferences file, whose edit is written
        // asynchronously by apply.
        RealmStore.removeAll()
        getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
