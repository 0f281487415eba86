/*
 * Flattens a domain TestResult plus the user's Profile into the RemoteTestResult upload body. The
 * profile supplies the program id and password, dates are formatted for the API, and the binary
 * image and encryptedValue are Base64 encoded.
 */
package com.torrorix.android.data.repositories.remote.mappers

import android.util.Base64

import com.torrorix.android.data.extensions.remoteValue
import com.torrorix.android.data.extensions.toAlcotrack
import com.torrorix.android.data.repositories.remote.models.RemoteTestResult
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.entities.TestResult

import org.threeten.bp.format.DateTimeFormatter

class RemoteTestResultMapper {

    fun map(profile: Profile, result: TestResult): RemoteTestResult {
        // The self-check flag is sent as the text "ok" or "not ok".
        val overall = if (result.elite.validSelfCheck) "ok" else "not ok"
        // The critical error wins. The test error is sent only when the critical error's remote
        // value is empty, so when both are set only the critical one goes out.
        val error = result.criticalError.remoteValue
            .ifEmpty { result.testError.remoteValue }

        // In dateTime, Z writes the offset without a colon, such as +0100, and VV writes the
        // zone's region id. toInt drops any fraction of the temperature. NO_WRAP keeps each Base64
        // string on one line with no line terminators.
        return RemoteTestResult(
            blankTest = result.blankTest.value,
            calibrated = result.elite.calibrationDate.toAlcotrack(),
            date = result.test.date.toAlcotrack(),
            dateTime = result.test.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")),
            deviceSerial = result.elite.serialNumber,
            errorCode = error,
            deviceFirmware = result.elite.softwareVersion,
            image = Base64.encodeToString(result.image, Base64.NO_WRAP),
            latitude = result.location.latitude,
            longitude = result.location.longitude,
            programId = profile.programId,
            password = profile.password,
            temperature = result.test.temperature.toInt(),
            type = result.type.code,
            timeZone = result.test.date.format(DateTimeFormatter.ofPattern("VV")),
            selfCheck = overall,
            udid = "udid",
            units = result.test.units.abbreviation,
            value = Base64.encodeToString(result.encryptedValue, Base64.NO_WRAP)
        )
    }
}
