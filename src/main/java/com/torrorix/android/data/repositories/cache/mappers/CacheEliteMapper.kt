/*
 * Converts paired-device records to and from their cache form. The two methods undo each other
 * field by field, with the calibration date stored as ISO text and parsed back.
 */
package com.torrorix.android.data.repositories.cache.mappers

import com.torrorix.android.data.repositories.cache.models.CacheElite
import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.entities.Elite
import org.threeten.bp.ZonedDateTime

class CacheEliteMapper : Mapper<Elite, CacheElite> {
    /**
     * Cache fields use other names: macAddress goes to uuid, softwareVersion to firmwareVersion
     * and calibrationDate to calibrated. reverseMap undoes exactly this pairing, so renaming one
     * side means changing both.
     */
    override fun map(entity: Elite) =
            CacheElite(
                    uuid = entity.macAddress,
                    calibrated = entity.calibrationDate.toString(),
                    firmwareVersion = entity.softwareVersion,
                    name = entity.name,
                    serialNumber = entity.serialNumber,
                    validSelfCheck = entity.validSelfCheck)

    override fun reverseMap(model: CacheElite) =
            Elite(
                    macAddress = model.uuid,
                    calibrationDate = ZonedDateTime.parse(model.calibrated),
                    softwareVersion = model.firmwareVersion,
                    name = model.name,
                    serialNumber = model.serialNumber,
                    validSelfCheck = model.validSelfCheck)
}
