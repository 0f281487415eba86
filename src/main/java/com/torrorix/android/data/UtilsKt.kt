/*
 * Adds timeout overloads to RxJava Observable and Single that take seconds and, when the wait runs
 * out, end the stream with a TimeoutException carrying the given message.
 */
package com.torrorix.android.data

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

fun <T> Observable<T>.timeout(seconds: Long, message: String): Observable<T> {
    return timeout(seconds, TimeUnit.SECONDS, Observable.error(TimeoutException(message)))
}

fun <T> Single<T>.timeout(seconds: Long, message: String): Single<T> {
    return timeout(seconds, TimeUnit.SECONDS, Single.error(TimeoutException(message)))
}
