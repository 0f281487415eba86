package com.torrorix.android.domain.usecases

import io.reactivex.Observable

/**
 * A use case that needs no input and emits its result as an Observable.
 */
interface EmptyRequestUseCase<R> {

    fun execute(): Observable<R>
}
