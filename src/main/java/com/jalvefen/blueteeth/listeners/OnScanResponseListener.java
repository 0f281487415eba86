/*
 * Callback that receives a list of BlueteethDevice objects as a scan response.
 */
package com.jalvefen.blueteeth.listeners;

import com.jalvefen.blueteeth.BlueteethDevice;

import java.util.List;

public interface OnScanResponseListener {
    void call(List<BlueteethDevice> devices);
}
