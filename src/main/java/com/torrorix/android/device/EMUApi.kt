/*
 * Reactive device contract: streams of discovered Elite devices, scanning status and connection
 * state, plus connecting to a chosen device.
 */
package com.torrorix.android.device

import com.torrorix.android.device.bluetooth.ConnectionState
import com.torrorix.android.device.bluetooth.Elite
import io.reactivex.Observable

interface EMUApi {
    fun scan(): Observable<Elite>
    fun isScanning(): Observable<Boolean>
    fun isConnected(): Observable<ConnectionState>
    fun connect(elite: Elite): Observable<ConnectionState>
}
