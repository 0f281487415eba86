/*
 * Runs body on a false condition; body must throw or return from the caller.
 */
package com.torrorix.android.device.extensions

inline fun guard(condition: Boolean, body: () -> Nothing) {
    if (!condition) {
        body()
    }
}
