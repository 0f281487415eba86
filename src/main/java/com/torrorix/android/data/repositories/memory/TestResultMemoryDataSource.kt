/*
 * Keeps test results in memory, sorted by date, and records which of them have been marked as
 * uploaded. Each save and each upload pushes a fresh snapshot of all results into a
 * BehaviorSubject. New subscribers get the latest snapshot at once. The not-uploaded view is
 * recomputed from each snapshot. The results map's lock guards both the map and the uploaded set.
 */
package com.torrorix.android.data.repositories.memory

import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.TestResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.ZonedDateTime
import java.util.TreeMap

/**
 * Results keyed by their date in epoch seconds, like the cache, so a result saved again in the
 * same second replaces the earlier one. observe() emits the whole collection after every save.
 */
class TestResultMemoryDataSource : TestResultDataSource {
    /**
     * A TreeMap, so subMap range queries and snapshots come out in ascending date order.
     */
    private val results = TreeMap<Long, TestResult>()
    /**
     * Epoch-second keys of the results that upload has marked.
     */
    private val uploaded = mutableSetOf<Long>()
    private val subject = BehaviorSubject.createDefault<Collection<TestResult>>(emptyList())

    override fun count() = synchronized(results) { results.size }

    /**
     * Both bounds are inclusive: with start and end at the same second, the one result stored at
     * that second is returned.
     */
    override fun retrieve(start: ZonedDateTime, end: ZonedDateTime): Collection<TestResult> = synchronized(results) {
        results.subMap(start.toEpochSecond(), true, end.toEpochSecond(), true).values.toList()
    }

    override fun observe(): Observable<Collection<TestResult>> = subject

    /**
     * Each emission is only a trigger; the list is recomputed under the lock.
     */
    override fun observeNotUploaded(): Observable<Collection<TestResult>> = subject.map { retrieveNotUploaded() }

    override fun retrieveNotUploaded(): Collection<TestResult> = synchronized(results) {
        results.filterKeys { it !in uploaded }.values.toList()
    }

    /**
     * Only the key is recorded, so marking a date that has no saved result just hides a later save
     * until that save clears it.
     */
    override fun upload(result: TestResult): Single<Boolean> {
        synchronized(results) { uploaded.add(result.date.toEpochSecond()) }
        subject.onNext(synchronized(results) { results.values.toList() })
        return Single.just(true)
    }

    override fun save(testResult: TestResult) {
        val all = synchronized(results) {
            results[testResult.date.toEpochSecond()] = testResult
            // A result saved again counts as not uploaded, even if its second was uploaded before.
            uploaded.remove(testResult.date.toEpochSecond())
            results.values.toList()
        }
        // The snapshot is taken under the lock but emitted after it is released, so subscribers
        // run without holding it.
        subject.onNext(all)
    }
}
