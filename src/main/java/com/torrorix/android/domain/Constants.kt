/*
 * Holds one internal constant; 60 * 5 evaluates to 300 seconds.
 */
package com.torrorix.android.domain

internal object Constants {
    val EXPIRATION_SECONDS = 60 * 5
}
