/*
 * Serves cached test results to the domain layer as a TestResultDataSource by delegating to
 * RealmStore; here uploading means only marking a result as uploaded in the local cache.
 */
package com.torrorix.android.data.repositories.cache

import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.TestResult

import io.reactivex.Observable
import io.reactivex.Single

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class TestResultCacheDataSource(private val realmStore: RealmStore = RealmStore) : TestResultDataSource {

    override fun count(): Int {
        return realmStore.getResultCount()
    }

    override fun retrieve(start: ZonedDateTime, end: ZonedDateTime): Collection<TestResult> {
        // Both bounds are non-null here, so RealmStore's null defaults never apply.
        return realmStore.retrieve(start, end)
    }

    override fun save(testResult: TestResult) {
        Timber.d("Saving Test Result to Realm")
        realmStore.save(testResult)
    }

    override fun observe(): Observable<Collection<TestResult>> {
        TODO("not needed yet")
    }

    override fun retrieveNotUploaded(): Collection<TestResult> {
        return realmStore.getResultsNotUploaded()
    }

    override fun observeNotUploaded(): Observable<Collection<TestResult>> {
        TODO("not needed yet")
    }

    override fun upload(result: TestResult): Single<Boolean> {
        Timber.e("Marking uploaded: $result")
        // The mark is written right away when upload is called, not on subscription, and the
        // Single always emits true.
        realmStore.markUploaded(result)
        return Single.just(true)
    }
}
