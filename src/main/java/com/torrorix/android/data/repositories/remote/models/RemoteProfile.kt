/*
 * Maps a profile through Gson, where the keys "threshold", "pw", "pid" and "pto" fill limit,
 * password, programId and paidUntilMillis.
 */
package com.torrorix.android.data.repositories.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Fields are nullable, so a JSON null overrides the default.
 */
data class RemoteProfile(
    @SerializedName("name") val name: String? = "",
    @SerializedName("email") val email: String? = "",
    @SerializedName("threshold") val limit: Double? = 0.0,
    @SerializedName("pw") val password: String? = "",
    @SerializedName("pid") val programId: String? = "",
    @SerializedName("pto") val paidUntilMillis: Long? = 0,
    @SerializedName("error") val error: String? = "",
    @SerializedName("code") val code: Int? = -1
)
