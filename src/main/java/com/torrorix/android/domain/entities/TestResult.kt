/*
 * Records one test outcome with its readings, image, location and errors, judges pass or fail
 * against the stored limit, and compares instances by array contents.
 */
package com.torrorix.android.domain.entities

import com.torrorix.android.domain.entities.DeviceError.CriticalError
import com.torrorix.android.domain.entities.DeviceError.TestError
import org.threeten.bp.ZonedDateTime

data class TestResult (
    val date: ZonedDateTime = ZonedDateTime.now(),
    val elite: Elite = Elite(),
    val blankTest: BAC = BAC(),
    val encryptedValue: ByteArray = ByteArray(0),
    val image: ByteArray = ByteArray(0),
    val limit: Double = -1.0,
    val location: Location = Location(),
    val test: BAC = BAC(),
    val testError: TestError = TestError.NONE,
    val criticalError: CriticalError = CriticalError.NONE,
    val type: TestType = TestType.VOLUNTEERED
) {
    /**
     * Recomputed on each read from test.value and limit: 0.04 against a limit of 0.05 passes, and
     * a value equal to the limit also passes.
     */
    var passed = false
        get() = test.value <= limit

    /**
     * Overridden because a data class's generated equals compares ByteArray fields by reference;
     * here encryptedValue and image match when their bytes match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TestResult

        if (!encryptedValue.contentEquals(other.encryptedValue)) return false
        if (!image.contentEquals(other.image)) return false
        if (date != other.date) return false
        if (elite != other.elite) return false
        if (blankTest != other.blankTest) return false
        if (limit != other.limit) return false
        if (location != other.location) return false
        if (test != other.test) return false
        if (type != other.type) return false
        if (testError != other.testError) return false
        if (criticalError != other.criticalError) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, using content hashes for the arrays, so
     * equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + elite.hashCode()
        result = 31 * result + blankTest.hashCode()
        result = 31 * result + encryptedValue.contentHashCode()
        result = 31 * result + image.contentHashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + test.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + testError.hashCode()
        result = 31 * result + criticalError.hashCode()
        return result
    }

}
