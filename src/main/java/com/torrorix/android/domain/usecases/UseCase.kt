package com.torrorix.android.domain.usecases

import io.reactivex.Observable

//R is the return type of the usecase
//P is the parameter type that is passed in
interface UseCase<in P, R> {
    /**
     * Returns a stream rather than a value; callers subscribe to get results.
     */
    fun execute(parameter: P) : Observable<R>
}
