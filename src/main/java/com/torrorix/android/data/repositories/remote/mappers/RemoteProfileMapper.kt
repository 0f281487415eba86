/*
 * Converts between the domain Profile and the API's RemoteProfile. reverseMap replaces missing
 * remote fields with defaults (empty strings, a zero limit, the current time for paid-until) and
 * stamps the mapping time as retrievedAt. map copies the fields back and sends paidUntil as epoch
 * milliseconds.
 */
package com.torrorix.android.data.repositories.remote.mappers

import com.torrorix.android.data.repositories.remote.models.RemoteProfile
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.Profile

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class RemoteProfileMapper : Mapper<Profile, RemoteProfile> {

    override fun reverseMap(model: RemoteProfile): Profile {
        val now = ZonedDateTime.now()
        // A missing paid-until becomes the moment of mapping. A present value is read in the
        // device's default zone, so 0 becomes the epoch shown in local time.
        val paidUntil = if (model.paidUntilMillis == null) {
            ZonedDateTime.now()
        } else {
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(model.paidUntilMillis), ZoneId.systemDefault())
        }
        // A null limit becomes 0.0.
        return Profile(
            name = model.name ?: "",
            email = model.email ?: "",
            limit = (model.limit ?: 0).toDouble(),
            password = model.password ?: "",
            programId = model.programId ?: "",
            paidUntil = paidUntil,
            retrievedAt = now
        )
    }

    /**
     * retrievedAt is not sent, and only the instant of paidUntil survives, so its zone is lost.
     */
    override fun map(entity: Profile): RemoteProfile {
        return RemoteProfile(
            name = entity.name,
            email = entity.email,
            limit = entity.limit,
            password = entity.password,
            programId = entity.programId,
            paidUntilMillis = entity.paidUntil.toInstant().toEpochMilli()
        )
    }
}
