/*
 * Serves a schedule by layering an in-memory copy over a local cache and a remote source.
 * Construction copies the cache into memory. retrieveSchedule merges the memory and remote
 * streams, writes remote results through to cache and memory, and returns the first valid,
 * unexpired schedule. The refreshFromServer flag is set by refreshSchedule and cleared by a remote
 * result or a refresh error; it decides whether cached schedules may be returned.
 */
package com.torrorix.android.data.repositories

import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.data.repositories.cache.ScheduleCacheDataSource
import com.torrorix.android.data.repositories.memory.ScheduleMemoryDataSource
import com.torrorix.android.data.repositories.remote.ScheduleRemoteDataSource
import com.torrorix.android.data.timeout
import com.torrorix.android.domain.datasources.ScheduleDataSource
import com.torrorix.android.domain.entities.Schedule
import io.reactivex.Observable
import timber.log.Timber

class ScheduleRepo(
        private val memory: ScheduleDataSource = ScheduleMemoryDataSource(),
        private val local: ScheduleDataSource = ScheduleCacheDataSource(RealmStore),
        private val remote: ScheduleDataSource = ScheduleRemoteDataSource()

) : ScheduleDataSource {

    var refreshFromServer = false

    init {
        // Runs before any other call, so retrieve() and the memory stream already see cached data
        // on first use.
        refreshCache()
    }

    private fun refreshCache() {
        memory.save(local.retrieve())
    }

    override fun retrieveSchedule(): Observable<Schedule> {
        return Observable.merge(
                memory.retrieveSchedule()
                        .doOnSubscribe { Timber.i("Retrieving memory schedule") },
                remote.retrieveSchedule()
                        .doOnSubscribe { Timber.i("Retrieving remote schedule") }
                        .doOnNext {
                            // Saving before clearing the flag lets this same remote schedule reach
                            // the filter with refreshFromServer false. For example, with the flag
                            // true the memory item is dropped, then the remote item is saved, the
                            // flag is cleared, and that item passes.
                            save(it)
                            refreshFromServer = false
                        }
        )
                .filter {
                    // Memory normally emits first; while a refresh is pending every schedule is
                    // dropped until remote clears the flag or the refresh fails.
                    Timber.d("Schedule from ${it.retrievedAt} valid=${it.isValid()} Expired=${it.isExpired} Refresh=$refreshFromServer")
                    (it.isValid()) && !it.isExpired && !refreshFromServer
                }
                .take(1)
                .timeout(10, "Schedule: Retrieve - timed out after 10 seconds")
    }

    override fun retrieve(): Schedule {
        return memory.retrieve()
    }

    override fun save(schedule: Schedule) {
        local.save(schedule)
        // Memory is reloaded from the cache rather than given the argument, so it mirrors exactly
        // what local stores.
        memory.save(local.retrieve())
    }

    override fun refreshSchedule(): Observable<Schedule> {
        return super.refreshSchedule()
                .doOnSubscribe {
                    // Set only on subscription, so building the Observable without subscribing
                    // does not hide cached schedules.
                    refreshFromServer = true
                }
                .timeout(10, "Schedule: Refresh - timed out after 10 seconds")
                // A failed refresh clears the flag, so it does not hide the cached schedule afterwards.
                .doOnError { refreshFromServer = false }
    }
}
