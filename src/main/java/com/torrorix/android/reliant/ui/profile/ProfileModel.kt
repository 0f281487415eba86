/*
 * Holds the profile's display strings, all empty by default, and counts as valid only once
 * programId is non-empty.
 */
package com.torrorix.android.reliant.ui.profile

data class ProfileModel(
        var name: String = "",
        var email: String = "",
        var programId: String = "",
        var paidUntil: String = ""
) {
    fun isValid() = programId.isNotEmpty()
}
