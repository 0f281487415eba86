package com.torrorix.android.device.bluetooth

/**
 * Bluetooth Connection State
 */
enum class ConnectionState {
    /**
     * Replayed to new subscribers through EliteManager's BehaviorSubject.
     */
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
