/*
 * Backs Elite storage with RealmStore, forwarding retrieve, remove and save to the store.
 * retrieveElite is not supported.
 */
package com.torrorix.android.data.repositories.cache

import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.entities.Elite
import io.reactivex.Observable
import timber.log.Timber

class EliteCacheDataSource(private val realmStore: RealmStore = RealmStore) : EliteDataSource {

    override fun retrieveElite(): Observable<Elite> {
        // Throws on call before any Observable exists, so subscribers never see this as onError.
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun retrieve(): Elite {
        return realmStore.getElite()
    }

    override fun remove() {
        realmStore.removeElite()
    }

    override fun save(elite: Elite) {
        Timber.i("Saving profile")
        realmStore.save(elite)
    }
}
