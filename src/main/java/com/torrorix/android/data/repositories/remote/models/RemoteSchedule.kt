/*
 * Maps a schedule reply through Gson and exposes its semicolon-joined schedule text as a list.
 */
package com.torrorix.android.data.repositories.remote.models

import com.google.gson.annotations.SerializedName

data class RemoteSchedule(
    @SerializedName("schedule") val schedule: String? = "",
    @SerializedName("enddate") val endDateMillis: Long? = 0,
    @SerializedName("error") val error: String? = "",
    @SerializedName("code") val code: Int? = -1
) {
    /**
     * Null gives null; "" gives one empty item; "a;b" gives two items.
     */
    val schedules: List<String>?
        get() = schedule?.split(";")
}
