/*
 * Keeps test results in memory backed by a local cache, with the remote source used only for
 * uploads. Construction loads a one-day window of cached results into memory. count, retrieve and
 * observe read from memory, while the not-uploaded queries go to the cache. Saves write to the
 * cache first and then to memory. An upload marks the result in the cache only after the remote
 * call reports success.
 */
package com.torrorix.android.data.repositories

import com.torrorix.android.data.repositories.cache.TestResultCacheDataSource
import com.torrorix.android.data.repositories.memory.TestResultMemoryDataSource
import com.torrorix.android.data.repositories.remote.TestResultRemoteDataSource
import com.torrorix.android.data.timeout
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.TestResult
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

class TestResultRepo(private val memory: TestResultDataSource = TestResultMemoryDataSource(),
                     private val local: TestResultDataSource = TestResultCacheDataSource(),
                     private val remote: TestResultDataSource = TestResultRemoteDataSource()) : TestResultDataSource {

    init {
        refreshCache()
    }

    // Loads the cached results of the day before the last second of today into memory
    private fun refreshCache() {
        // Example: at 14:30 on the 5th this truncates to 00:00 on the 5th, adds a day to get 00:00
        // on the 6th, and subtracts a second to get 23:59:59 on the 5th.
        val endOfToday = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).minusSeconds(1)
        // Results cached before this window are left out of memory, so the memory-backed reads do
        // not return them.
        memory.saveAll(local.retrieve(endOfToday.minusDays(1), endOfToday))
    }

    override fun count(): Int {
        return memory.count()
    }

    override fun retrieve(start: ZonedDateTime, end: ZonedDateTime): Collection<TestResult> {
        return memory.retrieve(start, end)
    }

    override fun retrieveNotUploaded(): Collection<TestResult> {
        return local.retrieveNotUploaded()
    }

    override fun observe(): Observable<Collection<TestResult>> {
        return memory.observe()
    }

    override fun observeNotUploaded(): Observable<Collection<TestResult>> {
        // The list is read eagerly when this is called, so the stream is a one-shot snapshot.
        // Later saves or uploads do not emit.
        return Observable.just(retrieveNotUploaded())
    }

    override fun save(testResult: TestResult) {
        Timber.d("Saving testResult: $testResult")
        local.save(testResult)
        memory.save(testResult)
    }

    override fun saveAll(collection: Collection<TestResult>) {
        // Uses the interface's default implementation instead of writing to memory or local
        // directly.
        return super.saveAll(collection)
    }

    override fun upload(result: TestResult): Single<Boolean> {
        return remote
                .upload(result)
                .doOnSuccess {
                    Timber.d("Upload API returned $it before Local")
                    // A false reply or an error skips this step, so the result stays in
                    // retrieveNotUploaded.
                    if (it) {
                        local.upload(result)
                    }
                }
                .timeout(20, "Test results: Upload - timed out after 20 seconds")
    }
}
