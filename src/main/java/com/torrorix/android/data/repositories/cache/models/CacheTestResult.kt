/*
 * Realm-stored test result holding nested measurement objects, raw byte payloads, location and an
 * upload flag. Enum values persist as their name strings and are exposed through computed typed
 * properties that convert on each access.
 */
package com.torrorix.android.data.repositories.cache.models

import com.torrorix.android.domain.entities.DeviceError
import com.torrorix.android.domain.entities.TestType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.threeten.bp.ZonedDateTime

open class CacheTestResult(
    @PrimaryKey
    var id: Int = 0,
    var date: String = ZonedDateTime.now().toString(),
    var elite: CacheElite = CacheElite(),
    var blankTest: CacheBAC = CacheBAC(),
    var encryptedValue: ByteArray = byteArrayOf(),
    var image: ByteArray = byteArrayOf(),
    var limit: Double = 0.0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var test: CacheBAC = CacheBAC(),
    var testErrorString: String = DeviceError.TestError.NONE.name,
    var criticalErrorString: String = DeviceError.CriticalError.NONE.name,
    var typeString: String = TestType.SCHEDULED.name,
    var uploaded: Boolean = false
) : RealmObject() {
    /**
     * Has no backing field; valueOf throws IllegalArgumentException if typeString holds a name not
     * in TestType.
     */
    var type: TestType
        get() = TestType.valueOf(typeString)
        set(value) {
            typeString = value.name
        }
    /**
     * Same string-backed pattern, defaulting to NONE, so a new result reads as having no test
     * error.
     */
    var testError: DeviceError.TestError
        get() = DeviceError.TestError.valueOf(testErrorString)
        set(value) {
            testErrorString = value.name
        }
    /**
     * Reading fails the same way if criticalErrorString holds an unknown name.
     */
    var criticalError: DeviceError.CriticalError
        get() = DeviceError.CriticalError.valueOf(criticalErrorString)
        set(value) {
            criticalErrorString = value.name
        }
}
