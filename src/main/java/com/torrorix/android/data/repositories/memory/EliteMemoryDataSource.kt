package com.torrorix.android.data.repositories.memory

import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.entities.Elite
import io.reactivex.Observable

/**
 * Holds the current Elite in memory; an empty source holds a default, invalid Elite.
 */
class EliteMemoryDataSource : EliteDataSource {
    @Volatile private var elite = Elite()

    /**
     * fromCallable reads the field when subscribed to, not when the Observable is built.
     */
    override fun retrieveElite(): Observable<Elite> = Observable.fromCallable { elite }

    override fun save(elite: Elite) {
        this.elite = elite
    }

    override fun remove() {
        elite = Elite()
    }

    override fun retrieve() = elite
}
