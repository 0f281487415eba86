/*
 * Status part of a server reply: error text and code, 0 meaning success.
 */
package com.torrorix.android.data.repositories.remote.models

import com.google.gson.annotations.SerializedName

data class RemoteResponse(
    @SerializedName("error") val error: String? = "",
    @SerializedName("code") val code: Int? = -1
)
