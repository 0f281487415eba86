// Replacement for the Blueteeth Bluetooth LE library (not served), written from its callers. There is
// no radio here: the air is the set of device stand-ins registered with [Blueteeth.register]. Scans
// report them, and connections, writes and notifications reach them and come back posted on the main
// Looper, as BLE callbacks arrive asynchronously.
package com.jalvefen.blueteeth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvefen.blueteeth.listeners.OnDeviceDiscoveredListener
import com.jalvefen.blueteeth.models.Logger

object Blueteeth {

    /** A device on the air, as a device stand-in presents itself to the library. */
    interface Radio {
        val name: String
        val address: String

        /** A central connected; [notify] sends it a notification. */
        fun onConnected(notify: (ByteArray) -> Unit)
        fun onWrite(data: ByteArray)
        fun onDisconnected()
    }

    var logger: Logger? = null

    internal val handler by lazy { Handler(Looper.getMainLooper()) }
    private val air = linkedMapOf<String, Radio>()
    private var scanListener: OnDeviceDiscoveredListener? = null

    fun init(context: Context) {
        logger?.info("Blueteeth initialised for ${context.packageName}")
    }

    fun register(radio: Radio) {
        air[radio.address] = radio
        scanListener?.let { report(radio, it) }
    }

    fun unregister(radio: Radio) {
        air.remove(radio.address)
    }

    internal fun radio(address: String): Radio? = air[address]

    fun getPeripheral(address: String): BlueteethDevice = BlueteethDevice(address, air[address]?.name ?: "")

    fun scanForPeripherals(listener: OnDeviceDiscoveredListener) {
        logger?.debug("Scanning for peripherals")
        scanListener = listener
        air.values.toList().forEach { report(it, listener) }
    }

    fun stopScanForPeripherals() {
        logger?.debug("Scan stopped")
        scanListener = null
    }

    private fun report(radio: Radio, listener: OnDeviceDiscoveredListener) {
        handler.post {
            // A scan stopped (or replaced) meanwhile reports nothing more.
            if (scanListener === listener) listener.call(BlueteethDevice(radio.address, radio.name))
        }
    }
}
