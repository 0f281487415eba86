/*
 * A latitude and longitude pair; both default to zero.
 */
package com.torrorix.android.domain.entities

data class Location(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
