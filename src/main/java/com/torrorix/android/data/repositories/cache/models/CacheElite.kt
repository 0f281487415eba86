/*
 * Caches one Elite record in Realm under an integer key, keeping calibration and update times as
 * ZonedDateTime strings.
 */
package com.torrorix.android.data.repositories.cache.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.threeten.bp.ZonedDateTime

open class CacheElite(
    @PrimaryKey
    var id: Int = 0,
    var calibrated: String = ZonedDateTime.now().toString(),
    var firmwareVersion: String = "",
    var name: String = "",
    var serialNumber: String = "",
    var validSelfCheck: Boolean = true,
    var updatedAt: String = ZonedDateTime.now().toString(),
    var uuid: String = ""
) : RealmObject()
