/*
 * Base activity that shows status dialogs when network connectivity is lost or when the device
 * clock drifts from an NTP clock. On start it subscribes to a connectivity stream and handles
 * changes on the main thread. That subscription is held in a CompositeDisposable that is cleared
 * on stop, so each start/stop cycle subscribes afresh. On each resume it compares the clocks once
 * and shows or hides the clock dialog.
 */
package com.torrorix.android.reliant.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.torrorix.android.device.extensions.observe
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.dialogs.hideDialog
import com.torrorix.android.reliant.ui.dialogs.showDialog
import com.lyft.kronos.KronosClock

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

import kotlin.math.abs

abstract class BaseActivity : AppCompatActivity() {

    private val ntpClock: KronosClock = MainApplication.appComponent.provideNtpClock()
    protected val logger: RemoteLogger = MainApplication.loggingComponent.provideLogger()
    protected val disposables = CompositeDisposable()
    protected val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Lazy, so applicationContext is read only on first use. distinctUntilChanged passes a value
     * only when it differs from the previous one, so the same state does not show or hide the
     * dialog twice.
     */
    protected val connectivityWatcher: Observable<Boolean> by lazy {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.observe(applicationContext).distinctUntilChanged()
    }

    override fun onStart() {
        super.onStart()

        connectivityWatcher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isConnected -> handleConnectivityChange(isConnected) }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()

        compareClocks()
    }

    override fun onStop() {
        super.onStop()

        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // onStart can add a new one. dispose() would instead discard anything added later.
        disposables.clear()
    }

    private fun compareClocks() {
        val localEpochSeconds = ZonedDateTime.now().toEpochSecond()
        // posixTimeMs is in milliseconds, so it is divided to match the local seconds.
        val remoteEpochSeconds = ntpClock.getCurrentTime().posixTimeMs / 1000

        // abs counts drift in either direction.
        val delta = abs(remoteEpochSeconds - localEpochSeconds)

        Timber.w("Local clock $localEpochSeconds and remote clock $remoteEpochSeconds are off by $delta seconds")

        // Threshold is 900 seconds: a delta of 901 shows the clock dialog, and 900 hides it.
        if (delta > 15*60) showClockIndicator() else hideClockIndicator()
    }

    private fun handleConnectivityChange(isConnected: Boolean) {
        if (!isConnected) showNetworkIndicator() else hideNetworkIndicator()
    }

    private fun showNetworkIndicator() = showDialog(StatusDialog.Type.NETWORK_ERROR)
    private fun hideNetworkIndicator() = hideDialog(StatusDialog.Type.NETWORK_ERROR)

    private fun showClockIndicator() = showDialog(StatusDialog.Type.CLOCK_ERROR)
    private fun hideClockIndicator() = hideDialog(StatusDialog.Type.CLOCK_ERROR)
}
