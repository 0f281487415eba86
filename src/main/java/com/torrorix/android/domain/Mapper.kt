/*
 * Declares two-way conversion between two types; the collection defaults apply the single-item map
 * or reverseMap to each element and return a List.
 */
package com.torrorix.android.domain

internal interface Mapper<T1, T2> {
    fun map(entity: T1): T2

    fun reverseMap(model: T2): T1

    fun map(entities: Collection<T1>): Collection<T2> = entities.map { map(it) }

    fun reverseMap(models: Collection<T2>): Collection<T1> = models.map { reverseMap(it) }

}
