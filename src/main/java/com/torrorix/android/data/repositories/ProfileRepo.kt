/*
 * Repository for the user profile that serves reads from memory and the remote service, persisting
 * accepted values locally and mirroring them into memory. retrieveProfile races both sources and
 * keeps the first valid, unexpired profile. refreshProfile reuses it with refreshFromServer set,
 * so only a fresh remote profile can win. activate also routes its remote result through save.
 */
package com.torrorix.android.data.repositories

import com.torrorix.android.data.repositories.cache.ProfileCacheDataSource
import com.torrorix.android.data.repositories.memory.ProfileMemoryDataSource
import com.torrorix.android.data.repositories.remote.ProfileRemoteDataSource
import com.torrorix.android.data.timeout
import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile

import io.reactivex.Observable

import timber.log.Timber

class ProfileRepo(
    private val memory: ProfileDataSource = ProfileMemoryDataSource(),
    private val local: ProfileDataSource = ProfileCacheDataSource(),
    private val remote: ProfileDataSource = ProfileRemoteDataSource()
) : ProfileDataSource {
    /**
     * While true, the filter in retrieveProfile drops every profile until a remote one is saved or
     * the refresh fails.
     */
    private var refreshFromServer = false

    private fun refreshCache() = memory.save(local.retrieve())

    init {
        refreshCache()
    }

    override fun activate(code: String, confirm: Boolean): Observable<Profile> {
        // Saving inside doOnNext stores the activated profile before subscribers see it.
        return remote.activate(code, confirm).doOnNext {
            save(it)
        }.timeout(10, "Profile: Activate - timed out after 10 seconds")
    }

    override fun save(profile: Profile) {
        local.save(profile)
        memory.save(local.retrieve())
    }

    override fun remove() {
        local.remove()
        memory.remove()
    }

    override fun retrieve(): Profile {
        return memory.retrieve()
    }

    override fun retrieveProfile(): Observable<Profile> {
        // Merge subscribes to both sources at once; take(1) completes after the first profile that
        // passes the filter and disposes the other source.
        val profiles = Observable.merge(
            memory.retrieveProfile()
                .doOnSubscribe { Timber.i("Retrieving memory profile") },
            remote.retrieveProfile()
                .doOnSubscribe { Timber.i("Retrieving remote profile") }
                .doOnNext {
                    // doOnNext runs before the filter for the same item, so clearing the flag here
                    // lets this remote profile pass while earlier memory profiles were dropped.
                    save(it)
                    refreshFromServer = false
                }
        ).filter {
            Timber.d("Profile from ${it.retrievedAt} valid=${it.isValid} Expired=${it.isExpired} Refresh=${refreshFromServer}")
            // An invalid or expired profile is dropped rather than ending the stream, so if
            // nothing passes within 10 seconds, the timeout error ends it.
            it.isValid && !it.isExpired && !refreshFromServer
        }.take(1)
        return profiles.timeout(10, "Profile: Retrieve - timed out after 10 seconds")
    }

    override fun refreshProfile(): Observable<Profile> {
        // Setting the flag on subscribe makes the merge skip any cached memory profile; a failed
        // refresh clears it, so it does not hide the cached profile afterwards.
        return retrieveProfile().doOnSubscribe {
            refreshFromServer = true
        }.timeout(10, "Profile: Refresh - timed out after 10 seconds")
            .doOnError { refreshFromServer = false }
    }
}
