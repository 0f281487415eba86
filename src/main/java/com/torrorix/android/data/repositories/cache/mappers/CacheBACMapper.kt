/*
 * Converts BAC readings to and from their cache form, writing the date as ISO text and the units
 * as their abbreviation.
 */
package com.torrorix.android.data.repositories.cache.mappers

import com.torrorix.android.data.repositories.cache.models.CacheBAC
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.BAC
import org.threeten.bp.ZonedDateTime

class CacheBACMapper : Mapper<BAC, CacheBAC> {
    override fun map(entity: BAC) =
            CacheBAC(
                    date = entity.date.toString(),
                    value = entity.value,
                    temperature = entity.temperature,
                    unitsString = entity.units.abbreviation)

    /**
     * Units come from the model's units member, not unitsString, so that member must agree with
     * the abbreviation map writes. ZonedDateTime.parse throws on malformed date text.
     */
    override fun reverseMap(model: CacheBAC) =
            BAC(
                    date = ZonedDateTime.parse(model.date),
                    value = model.value,
                    units = model.units,
                    temperature = model.temperature)
}
