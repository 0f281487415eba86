/*
 * Realm-stored scheduled test period, keyed by a random UUID string.
 */
package com.torrorix.android.data.repositories.cache.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID
import org.threeten.bp.ZonedDateTime

/**
 * Start and end default to separate ZonedDateTime.now() calls at construction, kept as ISO-style
 * strings.
 */
open class CacheScheduledTest(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    var startTime: String = ZonedDateTime.now().toString(),
    var endTime: String = ZonedDateTime.now().toString()
) : RealmObject()
