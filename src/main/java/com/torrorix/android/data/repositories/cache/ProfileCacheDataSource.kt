/*
 * Stores a Profile in RealmStore, forwarding retrieve, remove and save to the store. activate and
 * retrieveProfile throw NotImplementedError, and refreshProfile uses the interface default.
 */
package com.torrorix.android.data.repositories.cache

import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile
import io.reactivex.Observable
import timber.log.Timber

class ProfileCacheDataSource(private val realmStore: RealmStore = RealmStore) : ProfileDataSource {

    override fun refreshProfile(): Observable<Profile> {
        return super.refreshProfile()
    }

    override fun activate(code: String, confirm: Boolean): Observable<Profile> {
        throw NotImplementedError("An operation is not implemented: Not needed")
    }

    override fun retrieveProfile(): Observable<Profile> {
        throw NotImplementedError("An operation is not implemented: Not needed")
    }

    override fun retrieve(): Profile {
        return realmStore.getProfile()
    }

    override fun remove() {
        realmStore.removeProfile()
    }

    override fun save(profile: Profile) {
        // An invalid profile is dropped with only a debug log, so a later retrieve returns
        // whatever was stored before.
        if (!profile.isValid) {
            Timber.d("Not saving profile, it is invalid")
            return
        }
        Timber.i("Saving profile")
        realmStore.save(profile)
    }

}
