/*
 * Fetches the program's schedule from the remote API and turns it into a domain Schedule. The
 * constructor reads the cached profile once, so the program id and password sent with every
 * request are fixed when the object is built. retrieveSchedule sends them, checks the response
 * code and passes a successful body through RemoteScheduleMapper.
 */
package com.torrorix.android.data.repositories.remote

import com.torrorix.android.data.repositories.cache.ProfileCacheDataSource
import com.torrorix.android.data.repositories.remote.mappers.RemoteScheduleMapper
import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ScheduleRemoteDataSource(
    networkModule: NetworkModule = NetworkModule,
    profileCacheDataSource: ProfileCacheDataSource = ProfileCacheDataSource()
) : ScheduleDataSource {
    private val api: AlcoTrackAPI = networkModule.api
    private val mapper = RemoteScheduleMapper()
    private val programId: String
    private val password: String

    /**
     * The credentials are copied here and only here, so a profile cached after construction is not
     * seen by this instance.
     */
    init {
        with(profileCacheDataSource.retrieve()) {
            this@ScheduleRemoteDataSource.programId = programId
            this@ScheduleRemoteDataSource.password = password
        }
    }

    override fun save(schedule: Schedule) {
        TODO("not needed")
    }

    override fun retrieve(): Schedule {
        TODO("Make a non-observable retrofit call")
    }

    /**
     * Runs the request on the IO scheduler and treats code 0 as success. Any other code becomes an
     * Exception carrying the response's error text, which doOnError logs and still passes to the
     * subscriber. flatMapObservable turns the single-result stream into an Observable emitting one
     * Schedule.
     */
    override fun retrieveSchedule(): Observable<Schedule> {
        return api.refreshSchedule(programId, password)
            .subscribeOn(Schedulers.io())
            .map {
                if (it.code == 0) {
                    mapper.reverseMap(it)
                } else {
                    throw Exception(it.error)
                }
            }
            .flatMapObservable { Observable.just(it) }
            .doOnError { Timber.e("Retrieve Schedule API error'd out") }
    }

}
