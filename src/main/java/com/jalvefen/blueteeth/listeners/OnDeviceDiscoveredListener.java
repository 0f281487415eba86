/*
 * Callback that receives one BlueteethDevice as a discovered device.
 */
package com.jalvefen.blueteeth.listeners;

import com.jalvefen.blueteeth.BlueteethDevice;

public interface OnDeviceDiscoveredListener {
    void call(BlueteethDevice device);
}
