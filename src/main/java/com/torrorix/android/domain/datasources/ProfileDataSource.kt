/*
 * Declares reactive and direct Profile reads, saving, parameterless removal and activation by code
 * with a confirm flag.
 */
package com.torrorix.android.domain.datasources

import com.torrorix.android.domain.entities.Profile

import io.reactivex.Observable

interface ProfileDataSource {
    fun retrieveProfile(): Observable<Profile>
    /**
     * Unless an implementer overrides it, refreshing returns the same stream as retrieveProfile.
     */
    fun refreshProfile(): Observable<Profile> = retrieveProfile()
    fun activate(code: String, confirm: Boolean): Observable<Profile>
    fun save(profile: Profile)
    fun remove()
    fun retrieve(): Profile
}
