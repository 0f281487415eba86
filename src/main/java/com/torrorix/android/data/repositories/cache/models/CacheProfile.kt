/*
 * Caches one profile in Realm, storing paid-until and retrieval times as ZonedDateTime text.
 */
package com.torrorix.android.data.repositories.cache.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.threeten.bp.ZonedDateTime

/**
 * All arguments have defaults, so Kotlin emits the no-argument constructor Realm needs.
 */
open class CacheProfile(
    @PrimaryKey
    var id: Int = 0,
    var name: String = "",
    var email: String = "",
    var limit: Double = 0.0,
    var password: String = "",
    var programId: String = "",
    var paidUntil: String = ZonedDateTime.now().toString(),
    var retrievedAt: String = ZonedDateTime.now().toString()
) : RealmObject()
