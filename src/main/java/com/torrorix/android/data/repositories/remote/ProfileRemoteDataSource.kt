/*
 * Both network calls share one conversion. It runs the request on the io scheduler and maps a
 * reply with code 0 through RemoteProfileMapper. Any other code makes it fail. It then adapts the
 * Single to a one-item Observable. Errors are logged here and still passed on to the subscriber.
 */
package com.torrorix.android.data.repositories.remote

import com.torrorix.android.data.repositories.cache.ProfileCacheDataSource
import com.torrorix.android.data.repositories.remote.mappers.RemoteProfileMapper
import com.torrorix.android.data.repositories.remote.models.RemoteProfile
import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.entities.Profile

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Reads profiles from the server: by activation code, or with the cached profile's programId and
 * password. A non-zero code becomes an error carrying the server's error text.
 */
class ProfileRemoteDataSource(
    networkModule: NetworkModule = NetworkModule,
    private val profileCacheDataSource: ProfileCacheDataSource = ProfileCacheDataSource()
) : ProfileDataSource {
    /**
     * Built once at construction, so this source keeps the base URL that reliant.api.url held at
     * that moment.
     */
    private val api: AlcoTrackAPI = networkModule.api
    private val mapper = RemoteProfileMapper()

    override fun activate(code: String, confirm: Boolean): Observable<Profile> =
        api.activate(code, confirm).toProfile()
            .doOnError { Timber.e("Activate API error'd out") }

    /**
     * The cache is read when this method is called, not on subscribe, so the request uses the
     * credentials cached at call time.
     */
    override fun retrieveProfile(): Observable<Profile> =
        with(profileCacheDataSource.retrieve()) { api.refreshProfile(programId, password) }.toProfile()
            .doOnError { Timber.e("Retrieve Profile API error'd out") }

    /**
     * Example: a reply with code 3 and error "expired" reaches the subscriber as onError with an
     * Exception whose message is "expired"; code 0 yields one mapped Profile.
     */
    private fun Single<RemoteProfile>.toProfile() = subscribeOn(Schedulers.io())
        .map { if (it.code == 0) mapper.reverseMap(it) else throw java.lang.Exception(it.error) }
        .toObservable()

    override fun save(profile: Profile) {
        TODO("not needed")
    }

    override fun remove() {
        TODO("not needed")
    }

    override fun retrieve(): Profile {
        TODO("Make a non-observable retrofit call")
    }
}
