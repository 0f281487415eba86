/*
 * Wraps profile retrieval as a parameterless use case; execute returns the profile data source's
 * stream unchanged.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile
import io.reactivex.Observable

class RetrieveProfileUseCase(private val profileRepo: ProfileDataSource) : EmptyRequestUseCase<Profile> {
    override fun execute(): Observable<Profile> = profileRepo.retrieveProfile()
}
