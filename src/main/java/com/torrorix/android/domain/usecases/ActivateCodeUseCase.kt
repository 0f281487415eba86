/*
 * Activates a code by passing the request pair's string and flag straight to the profile data
 * source, whose Observable of the profile is returned.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile

import io.reactivex.Observable

class ActivateCodeUseCase(private val profileRepo: ProfileDataSource) : UseCase<ActivateCodeRequest, Profile> {

    override fun execute(request: ActivateCodeRequest): Observable<Profile> =
            profileRepo.activate(request.first, request.second)
}
