/*
 * Declares generic storage looked up by Key; find tests keys with a Predicate, and addAll and
 * removeAll call add or remove once per item, in iteration order.
 */
package com.torrorix.android.domain.datasources

import java.util.function.Predicate

internal interface DataSource<T, Key> {
    fun add(item: T)

    fun find(predicate: Predicate<Key>): Collection<T>

    fun retrieve(with: Key): T?

    fun retrieveAll(with: Key? = null): Collection<T>

    fun remove(item: T)

    fun removeAll(items: Collection<T>) = items.forEach { item -> remove(item) }

    fun addAll(items: Collection<T>) = items.forEach { item -> add(item) }
}
