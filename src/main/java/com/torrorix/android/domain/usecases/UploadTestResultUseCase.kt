/*
 * Uploads the results that are reported as not uploaded. Each emitted list is split into single
 * items, and each upload's Boolean is emitted, possibly out of list order because flatMap merges
 * the uploads.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.TestResultDataSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UploadTestResultUseCase(private val repo: TestResultDataSource) : EmptyRequestUseCase<Boolean> {
    override fun execute(): Observable<Boolean> {
        return repo.observeNotUploaded()
                   .subscribeOn(Schedulers.io())
                   .flatMap { Observable.fromIterable(it) }
                   .flatMap { repo.upload(it).toObservable() }
    }
}
