/*
 * Converts the user profile to and from its cache form. map copies fields straight across and
 * writes paidUntil and retrievedAt as ISO text, and reverseMap parses them back.
 */
package com.torrorix.android.data.repositories.cache.mappers

import com.torrorix.android.data.repositories.cache.models.CacheProfile
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.Profile
import org.threeten.bp.ZonedDateTime

class CacheProfileMapper : Mapper<Profile, CacheProfile> {
    override fun map(entity: Profile) =
            CacheProfile(
                    name = entity.name,
                    email = entity.email,
                    limit = entity.limit,
                    password = entity.password,
                    programId = entity.programId,
                    paidUntil = entity.paidUntil.toString(),
                    retrievedAt = entity.retrievedAt.toString())

    /**
     * ZonedDateTime.parse throws DateTimeParseException if either stored timestamp is malformed,
     * so a damaged cache row fails here instead of yielding a profile.
     */
    override fun reverseMap(model: CacheProfile) =
            Profile(
                    name = model.name,
                    email = model.email,
                    limit = model.limit,
                    password = model.password,
                    programId = model.programId,
                    paidUntil = ZonedDateTime.parse(model.paidUntil),
                    retrievedAt = ZonedDateTime.parse(model.retrievedAt))
}
