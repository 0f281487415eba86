/*
 * Declares storage for TestResult records: counting, reading those in a ZonedDateTime range,
 * observing all or only not-uploaded results, and uploading one result whose outcome arrives as a
 * Single<Boolean>.
 */
package com.torrorix.android.domain.datasources

import com.torrorix.android.domain.entities.TestResult

import io.reactivex.Observable
import io.reactivex.Single

import org.threeten.bp.ZonedDateTime

interface TestResultDataSource {
    fun count(): Int
    fun retrieve(start: ZonedDateTime, end: ZonedDateTime): Collection<TestResult>
    fun observe(): Observable<Collection<TestResult>>
    fun observeNotUploaded(): Observable<Collection<TestResult>>
    fun retrieveNotUploaded(): Collection<TestResult>
    fun upload(result: TestResult): Single<Boolean>
    fun save(testResult: TestResult)
    /**
     * Calls save once per result in iteration order, so an empty collection saves nothing.
     */
    fun saveAll(results: Collection<TestResult>) = results.forEach { save(it) }
}
