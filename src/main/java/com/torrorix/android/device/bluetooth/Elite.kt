package com.torrorix.android.device.bluetooth

/**
 * shared devices to be accessed outside of OS available devices managed by BLE library
 */
data class Elite(var name: String = "",
                 var macAddress: String = "00:00:00:00:00:00",
                 var serialNumber: String = "",
                 var battery: Int = 0,
                 var rssi: Int = 1)
