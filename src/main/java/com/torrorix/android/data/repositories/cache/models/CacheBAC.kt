/*
 * Stores one BAC reading as a Realm row keyed by a random UUID, with its time kept as
 * ZonedDateTime text.
 */
package com.torrorix.android.data.repositories.cache.models

import com.torrorix.android.domain.entities.BACUnit
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID
import org.threeten.bp.ZonedDateTime

open class CacheBAC(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    var date: String = ZonedDateTime.now().toString(),
    var value: Double = 0.0,
    var temperature: Double = 0.0,
    var unitsString: String = BACUnit.GRAMS_PER_DECILITRE.abbreviation
) : RealmObject() {
    /**
     * Reads and writes go through unitsString, converting with BACUnit.from and abbreviation.
     */
    var units: BACUnit
        get() = BACUnit.from(unitsString)
        set(value) {
            unitsString = value.abbreviation
        }
}
