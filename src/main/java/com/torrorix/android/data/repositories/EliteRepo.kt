/*
 * Repository for the Elite entity that answers reads from an in-memory source and persists writes
 * to a local one. Construction loads the local value into memory. Each save writes locally and
 * then reloads memory from local, so memory holds whatever local returns.
 */
package com.torrorix.android.data.repositories

import com.torrorix.android.data.repositories.cache.EliteCacheDataSource
import com.torrorix.android.data.repositories.memory.EliteMemoryDataSource
import com.torrorix.android.data.timeout
import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.entities.Elite

import io.reactivex.Observable

class EliteRepo(
    private val memory: EliteDataSource = EliteMemoryDataSource(),
    private val local: EliteDataSource = EliteCacheDataSource(),
    private val remote: EliteDataSource = EliteMemoryDataSource()
) : EliteDataSource {

    private fun refreshCache() = memory.save(local.retrieve())

    init {
        refreshCache()
    }

    override fun save(elite: Elite) {
        local.save(elite)
        memory.save(
            local.retrieve()
        )
    }

    /**
     * Clears both stores, so a later retrieve cannot serve a stale copy from memory.
     */
    override fun remove() {
        local.remove()
        memory.remove()
    }

    override fun retrieve(): Elite {
        return memory.retrieve()
    }

    override fun retrieveElite(): Observable<Elite> {
        return memory.retrieveElite()
            .timeout(10, "Elite: Retrieve - timed out after 10 seconds")
    }
}
