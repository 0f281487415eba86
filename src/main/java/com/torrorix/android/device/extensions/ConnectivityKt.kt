package com.torrorix.android.device.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import io.reactivex.Observable

/**
 * Emits whether a network is connected: the current state on subscribe, then every change of the
 * default network, delivered on the context's main looper. The callback is unregistered on dispose.
 */
fun ConnectivityManager.observe(context: Context): Observable<Boolean> = Observable.create { emitter ->
    val callback = object : ConnectivityManager.NetworkCallback() {
        // Both callbacks run on the main looper's Handler, so changes are emitted there.
        override fun onAvailable(network: Network) = emitter.onNext(true)
        override fun onLost(network: Network) = emitter.onNext(false)
    }
    // Emits before registering, so a subscriber gets a value even if no callback ever fires.
    emitter.onNext(activeNetworkInfo?.isConnected == true)
    // registerDefaultNetworkCallback needs API level 24 or higher.
    registerDefaultNetworkCallback(callback, Handler(context.mainLooper))
    // Without this the callback would stay registered after dispose and keep pushing to a dead
    // emitter.
    emitter.setCancellable { unregisterNetworkCallback(callback) }
}

/**
 * The connectivity of this context's ConnectivityManager, as [observe] gives it.
 */
fun Context.observeNetworkConnectivity(): Observable<Boolean> =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).observe(this)
