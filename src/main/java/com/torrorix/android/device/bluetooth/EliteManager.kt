/*
 * Process-wide holder of the one selected Elite peripheral. Its address is saved in shared
 * preferences so init can rebuild it on the next launch. Selecting a peripheral by restore, scan
 * or connect re-points connectionSubject at that peripheral's connection stream, so isConnected
 * subscribers keep a single stream across device changes. init must run before anything sets
 * selectedPeripheral, because the setter reads context. Scanning and closing are posted to the
 * main looper.
 */
package com.torrorix.android.device.bluetooth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torrorix.android.device.EMUApi
import com.torrorix.android.device.bluetooth.utils.BlueteethLogger
import com.jalvefen.blueteeth.Blueteeth
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

object EliteManager : EMUApi {
    lateinit var context: Context

    private const val key = "macAddress"

    private var disposable = CompositeDisposable()

    /**
     * A null value clears the saved address. Clearing the disposable before subscribing stops a
     * replaced peripheral from still feeding states into connectionSubject.
     */
    var selectedPeripheral: ElitePeripheral? = null
        set(value) {
            field = value
            context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                    .putString(key, field?.elite?.macAddress)
                    .commit()
            disposable.clear()

            field?.let {
                disposable.add(it.connectionObservable.subscribe { connectionState: ConnectionState ->
                    connectionSubject.onNext(connectionState)
                })
            }
        }

    var expectedSerialNumber = ""
    val forceSerialNumber = true

    /**
     * New subscribers get the latest state replayed. There is no initial value, so nothing is
     * emitted until a peripheral reports.
     */
    val connectionSubject: BehaviorSubject<ConnectionState> = BehaviorSubject.create()

    val connectionObservable: Observable<ConnectionState> = connectionSubject.hide()

    // TODO: Move to a reference implementation instead of global
    private val handler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext
        Blueteeth.logger = BlueteethLogger()
        Blueteeth.init(this.context)

        val prefs = this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // Only a saved address is restored, and the peripheral is rebuilt without connecting.
        if (prefs.contains(key)) {
            val address = prefs.getString(key, "") ?: ""
            val peripheral = Blueteeth.getPeripheral(address)
            selectedPeripheral = ElitePeripheral(Elite(peripheral.name, peripheral.id), peripheral = peripheral)
        }
    }


    /**
     * Closes any current peripheral first. A peripheral whose name contains "elite", ignoring
     * case, stops the scan and becomes the selection before the callback runs.
     */
    fun scan(discovered: (ElitePeripheral) -> Unit) {
        close()
        handler.post {
            Blueteeth.scanForPeripherals { peripheral ->
                if (peripheral.name.contains("elite", true)) {
                    Blueteeth.stopScanForPeripherals()
                    Timber.i("in scan - blueteeth device hash: ${peripheral.hashCode()}")
                    val elitePeripheral = ElitePeripheral(Elite(peripheral.name, peripheral.id), peripheral = peripheral)
                    selectedPeripheral = elitePeripheral
                    discovered.invoke(elitePeripheral)
                }
            }
        }
    }

    fun stopScan() {
        Blueteeth.stopScanForPeripherals()
    }

    /**
     * Posted through the same main-looper handler as the scan that follows it in scan(), so the
     * old peripheral is released before scanning starts.
     */
    fun close() {
        handler.post {
            selectedPeripheral?.close()
            selectedPeripheral = null
        }
    }

    /**
     * Disposing the returned observable stops the scan; the observable never completes on its own.
     */
    override fun scan(): Observable<Elite> {
        return Observable.create { emitter ->
            emitter.setCancellable { stopScan() }
            scan { discoveredDevice ->
                emitter.onNext(discoveredDevice.elite)
            }
        }
    }

    override fun isScanning(): Observable<Boolean> {
        TODO("Not implemented")
    }

    override fun isConnected(): Observable<ConnectionState> {
        return connectionObservable
    }

    /**
     * Looks the peripheral up by address and connects without auto-reconnect. connect emits
     * CONNECTING before this returns, so a subscriber to the returned stream first sees
     * CONNECTING.
     */
    override fun connect(elite: Elite): Observable<ConnectionState> {
        val elitePeripheral = ElitePeripheral(elite)
        selectedPeripheral = elitePeripheral
        elitePeripheral.connect(false)
        return elitePeripheral.connectionObservable
    }
}
