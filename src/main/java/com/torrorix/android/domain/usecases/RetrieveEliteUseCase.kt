/*
 * Wraps the elite data source as a parameterless use case, passing its retrieval stream through
 * unchanged.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.entities.Elite
import io.reactivex.Observable

class RetrieveEliteUseCase(private val eliteRepo: EliteDataSource) : EmptyRequestUseCase<Elite> {
    override fun execute(): Observable<Elite> = eliteRepo.retrieveElite()
}
