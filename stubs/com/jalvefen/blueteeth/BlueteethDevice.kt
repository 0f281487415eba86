// Replacement for the Blueteeth library's peripheral (the library is not served): a device known by
// its address; it connects to the stand-in registered under that address, writes to it and hands its
// notifications to the subscriber, each delivery posted on the main Looper.
package com.jalvefen.blueteeth

class BlueteethDevice(val id: String, val name: String) {

    var isConnected = false
        private set

    private var radio: Blueteeth.Radio? = null
    private var notificationListener: ((ByteArray) -> Unit)? = null
    private var reconnect: Runnable? = null

    /**
     * Reports the outcome to [onConnectionChanged]. A device that is not on the air fails, unless
     * [autoReconnect] keeps trying each second until it appears or [disconnect] is called.
     */
    fun connect(autoReconnect: Boolean, onConnectionChanged: (Boolean) -> Unit) {
        Blueteeth.handler.post {
            val found = Blueteeth.radio(id)
            if (found == null) {
                Blueteeth.logger?.warning("Peripheral $id not found")
                if (autoReconnect) {
                    reconnect = Runnable { connect(true, onConnectionChanged) }
                        .also { Blueteeth.handler.postDelayed(it, 1000) }
                } else {
                    onConnectionChanged(false)
                }
                return@post
            }
            radio = found
            isConnected = true
            found.onConnected { data ->
                Blueteeth.handler.post { if (radio === found) notificationListener?.invoke(data) }
            }
            Blueteeth.logger?.info("Connected to $id")
            onConnectionChanged(true)
        }
    }

    /** Drops the link; no connection callback follows, as the caller asked for it. */
    fun disconnect() {
        reconnect?.let { Blueteeth.handler.removeCallbacks(it) }
        reconnect = null
        radio?.onDisconnected()
        radio = null
        isConnected = false
    }

    fun subscribeToCharacteristic(listener: (ByteArray) -> Unit) {
        notificationListener = listener
    }

    /** Returns false when not connected; otherwise the data reaches the device asynchronously. */
    fun writeCharacteristic(data: ByteArray): Boolean {
        val target = radio ?: return false
        Blueteeth.handler.post { if (radio === target) target.onWrite(data) }
        return true
    }
}
