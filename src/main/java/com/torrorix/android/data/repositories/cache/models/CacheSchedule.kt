/*
 * Caches one schedule in Realm, with program bounds as ZonedDateTime text and a RealmList of
 * CacheScheduledTest rows.
 */
package com.torrorix.android.data.repositories.cache.models

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.threeten.bp.ZonedDateTime

/**
 * Defaults give Realm an empty constructor.
 */
open class CacheSchedule(
    @PrimaryKey
    var id: Int = 0,
    var programStart: String = ZonedDateTime.now().toString(),
    var programEnd: String = ZonedDateTime.now().toString(),
    var tests: RealmList<CacheScheduledTest> = RealmList(),
    var retrievedAt: String = ZonedDateTime.now().toString()
) : RealmObject()
