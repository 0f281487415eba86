/*
 * Converts a full test result to and from its cache form. The nested device goes through
 * CacheEliteMapper and both BAC readings go through CacheBACMapper, while location and the enums
 * are flattened into plain fields. One instance of each child mapper is created per mapper and
 * used in both directions.
 */
package com.torrorix.android.data.repositories.cache.mappers

import com.torrorix.android.data.repositories.cache.models.CacheTestResult
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.Location
import com.torrorix.android.domain.entities.TestResult
import org.threeten.bp.ZonedDateTime

class CacheTestResultMapper : Mapper<TestResult, CacheTestResult> {
    val bacMapper = CacheBACMapper()
    val eliteMapper = CacheEliteMapper()

    /**
     * The elite id is the result's epoch second converted with toInt; a result at epoch second
     * 86400 gets elite id 86400. Enums are stored by name, and the location is stored as its two
     * coordinates.
     */
    override fun map(entity: TestResult) =
            CacheTestResult(
                    date = entity.date.toString(),
                    // Keyed like the result, so each result keeps its own device row apart from
                    // the paired device's (id 0).
                    elite = eliteMapper.map(entity.elite).apply { id = entity.date.toEpochSecond().toInt() },
                    blankTest = bacMapper.map(entity.blankTest),
                    encryptedValue = entity.encryptedValue,
                    image = entity.image,
                    limit = entity.limit,
                    latitude = entity.location.latitude,
                    longitude = entity.location.longitude,
                    test = bacMapper.map(entity.test),
                    typeString = entity.type.name,
                    testErrorString = entity.testError.name,
                    criticalErrorString = entity.criticalError.name)

    /**
     * reverseMap never reads the elite id. It takes type, testError and criticalError from the
     * model's typed members rather than the stored name strings, so those members must agree with
     * what map wrote.
     */
    override fun reverseMap(model: CacheTestResult) =
            TestResult(
                    date = ZonedDateTime.parse(model.date),
                    elite = eliteMapper.reverseMap(model.elite),
                    blankTest = bacMapper.reverseMap(model.blankTest),
                    encryptedValue = model.encryptedValue,
                    image = model.image,
                    limit = model.limit,
                    location = Location(
                            latitude = model.latitude,
                            longitude = model.longitude),
                    test = bacMapper.reverseMap(model.test),
                    type = model.type,
                    testError = model.testError,
                    criticalError = model.criticalError)
}
