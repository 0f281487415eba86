package com.torrorix.android.data.repositories.remote.models

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

/**
 * The timestamp defaults are taken when each instance is built. Field values are sent under the
 * serialized names, such as "emuid" for deviceSerial and "fwver" for deviceFirmware.
 */
data class RemoteTestResult(
    @SerializedName("btest") val blankTest: Double = 0.0,
    @SerializedName("caldt") val calibrated: String = ZonedDateTime.now().toString(),
    @SerializedName("dt") val date: String = ZonedDateTime.now().toString(),
    @SerializedName("dateTime") val dateTime: String = "",
    @SerializedName("emuid") val deviceSerial: String = "",
    @SerializedName("errcode") val errorCode: String = "",
    @SerializedName("fwver") val deviceFirmware: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("macaddr") val macAddress: String = "",
    @SerializedName("pid") val programId: String = "",
    @SerializedName("pw") val password: String = "",
    @SerializedName("temp") val temperature: Int = 0,
    @SerializedName("testtype") val type: String = "",
    @SerializedName("timeZone") val timeZone: String = "",
    @SerializedName("selfchk") val selfCheck: String = "",
    @SerializedName("udid") val udid: String = "",
    @SerializedName("uom") val units: String = "",
    @SerializedName("value") val value: String = ""
)
