/*
 * Callback that receives the list of BlueteethDevice objects when a scan completes.
 */
package com.jalvefen.blueteeth.listeners;

import com.jalvefen.blueteeth.BlueteethDevice;

import java.util.List;

public interface OnScanCompletedListener {
    void call(List<BlueteethDevice> devices);
}
