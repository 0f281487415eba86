package com.torrorix.android.data.repositories.remote.mappers

import android.util.Base64

import com.torrorix.android.data.extensions.getRemoteValue
import com.torrorix.android.data.extensions.toAlcotrack
import com.torrorix.android.data.repositories.remote.models.RemoteTestResult
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.entities.TestResult

import org.threeten.bp.format.DateTimeFormatter

class RemoteTestResultMapper {

    fun map(profile: Profile, result: TestResult): RemoteTestResult {
        val overall = if (result.elite.validSelfCheck) "ok" else "not ok"
        // A critical error takes priority; the test error is sent only when the critical error
        // maps to an empty string.
        val error = result.criticalError.getRemoteValue()
            .ifEmpty { result.testError.getRemoteValue() }

        return RemoteTestResult(
            bac = result.blankTest.value,
            calibration = result.elite.calibrated.toAlcotrack(),
            testDate = result.test.date.toAlcotrack(),
            formattedTestDate = result.test.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")),
            deviceSerialNumber = result.elite.serialNumber,
            error = error,
            firmwareVersion = result.elite.firmwareVersion,
            image = Base64.encodeToString(result.image, Base64.NO_WRAP),
            latitude = result.location.latitude,
            longitude = result.location.longitude,
            notes = "--",
            programId = profile.programId,
            password = profile.password,
            temperature = result.test.temperature.toInt(),
            testType = result.type.code,
            timeZone = result.test.date.format(DateTimeFormatter.ofPattern("VV")),
            validSelfTest = overall,
            udId = "udid",
            units = result.test.units.abbreviation,
            userName = Base64.encodeToString(result.encryptedValue, Base64.NO_WRAP)
        )
    }
}
