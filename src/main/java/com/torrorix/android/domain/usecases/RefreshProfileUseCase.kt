/*
 * Asks the profile data source to refresh the profile and returns its Observable of the profile
 * unchanged.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile

import io.reactivex.Observable

class RefreshProfileUseCase(private val profileRepo: ProfileDataSource) : EmptyRequestUseCase<Profile> {

    override fun execute(): Observable<Profile> =
            profileRepo.refreshProfile()
}
