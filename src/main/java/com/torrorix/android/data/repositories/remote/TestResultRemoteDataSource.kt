/*
 * Uploads test results to the remote API; the query, observe and count methods return empty
 * results or zero, so upload is the only call that reaches the network. Each upload pairs the
 * result with the profile read from the cache at construction, maps both through
 * RemoteTestResultMapper, and reduces the response to a Boolean.
 */
package com.torrorix.android.data.repositories.remote

import com.torrorix.android.data.repositories.cache.ProfileCacheDataSource
import com.torrorix.android.data.repositories.remote.mappers.RemoteTestResultMapper
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.TestResult

import io.reactivex.Observable
import io.reactivex.Single

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class TestResultRemoteDataSource(
    networkModule: NetworkModule = NetworkModule,
    profileDataSource: ProfileCacheDataSource = ProfileCacheDataSource()
) : TestResultDataSource {
    private val api: AlcoTrackAPI = networkModule.api
    private val mapper = RemoteTestResultMapper()
    /**
     * Read once at construction; its program id and password go into every upload body.
     */
    private val profile = profileDataSource.retrieve()

    override fun save(testResult: TestResult) {
        TODO("not needed")
    }

    override fun retrieve(start: ZonedDateTime, end: ZonedDateTime): Collection<TestResult> {
        return emptyList()
    }

    override fun retrieveNotUploaded(): Collection<TestResult> {
        return emptyList()
    }

    /**
     * Observable.empty completes at once without emitting, for this method and observeNotUploaded
     * alike.
     */
    override fun observe(): Observable<Collection<TestResult>> {
        return Observable.empty()
    }

    override fun observeNotUploaded(): Observable<Collection<TestResult>> {
        return Observable.empty()
    }

    override fun count(): Int {
        return 0
    }

    /**
     * Resolves true only for response code 0, and false for any other code. An error raised by the
     * request stream is logged and turned into false, so that Single does not fail. mapper.map
     * runs before the stream exists, so an exception while mapping is thrown straight to the
     * caller.
     */
    override fun upload(result: TestResult): Single<Boolean> {
        return api.upload(mapper.map(profile, result))
            .map {
                Timber.d("Upload returns: ${it.code}")
                it.code == 0
            }
            .onErrorReturn {
                Timber.e("Upload API error'd out")
                false
            }
    }
}
