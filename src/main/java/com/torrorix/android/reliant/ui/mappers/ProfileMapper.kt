/*
 * Builds a ProfileModel from a domain Profile, copying name, email and program id unchanged and
 * turning paidUntil into display text through toPaidUntilFormat.
 */
package com.torrorix.android.reliant.ui.mappers

import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.reliant.extensions.toPaidUntilFormat
import com.torrorix.android.reliant.ui.profile.ProfileModel

class ProfileMapper {
    fun map(profile: Profile) = ProfileModel(
            profile.name,
            profile.email,
            profile.programId,
            profile.paidUntil.toPaidUntilFormat()
    )
}
