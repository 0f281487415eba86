package com.torrorix.android.data.repositories.memory

import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile
import io.reactivex.Observable

/**
 * Holds the current profile in memory; an empty source holds a default, invalid profile.
 * Activation needs the server, so this source has none.
 */
class ProfileMemoryDataSource : ProfileDataSource {
    @Volatile private var profile = Profile()

    /**
     * Reads the profile at subscription, so a save made before subscribing is seen.
     */
    override fun retrieveProfile(): Observable<Profile> = Observable.fromCallable { profile }

    /**
     * Completes at once without emitting, so a subscriber gets neither a profile nor an error.
     */
    override fun activate(code: String, confirm: Boolean): Observable<Profile> = Observable.empty()

    override fun save(profile: Profile) {
        this.profile = profile
    }

    /**
     * Resets to a default profile rather than null, so retrieve never returns null.
     */
    override fun remove() {
        profile = Profile()
    }

    override fun retrieve() = profile
}
