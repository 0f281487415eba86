/*
 * Declares reactive and direct reads of an Elite, saving one, and a remove that takes no argument.
 */
package com.torrorix.android.domain.datasources

import com.torrorix.android.domain.entities.Elite

import io.reactivex.Observable

interface EliteDataSource {
    fun retrieveElite(): Observable<Elite>
    fun save(elite: Elite)
    fun remove()
    fun retrieve(): Elite
}
