/*
 * Exposes the Realm-cached schedule to the domain layer as a ScheduleDataSource, forwarding reads
 * and saves to RealmStore, which returns a default Schedule when none is stored.
 */
package com.torrorix.android.data.repositories.cache

import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule

import io.reactivex.Observable

import timber.log.Timber

class ScheduleCacheDataSource(private val realmStore: RealmStore = RealmStore) : ScheduleDataSource {

    override fun retrieveSchedule(): Observable<Schedule> {
        // Observable.just reads Realm when this method is called, not when the Observable is
        // subscribed.
        return Observable.just(realmStore.getSchedule())
            .doOnNext { Timber.d("Retrieving schedule from Realm -> $it") }
    }

    override fun retrieve(): Schedule {
        return realmStore.getSchedule()
    }

    override fun save(schedule: Schedule) {
        Timber.d("Saving schedule to Realm")
        realmStore.save(schedule)
    }
}
