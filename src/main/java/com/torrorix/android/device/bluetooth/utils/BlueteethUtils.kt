/*
 * Checks and toggles the device's default Bluetooth adapter, doing nothing when the device has
 * none.
 */
package com.torrorix.android.device.bluetooth.utils

import android.bluetooth.BluetoothAdapter

object BlueteethUtils {
    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

    fun enableBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
        // Enable and disable act only when the state differs, so repeated calls make no adapter
        // request.
        if (!bluetoothAdapter.isEnabled) {
            bluetoothAdapter.enable()
        }
    }

    fun disableBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (bluetoothAdapter.isEnabled) {
            bluetoothAdapter.disable()
        }
    }
}
