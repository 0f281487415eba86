// Stand-in for Realm's model and query types (io.realm; served Realm can't run off-device): RealmObject, RealmList,
// RealmQuery and RealmResults over the in-memory tables of Realm.kt.
package io.realm

open class RealmObject {
    @Transient internal var table: MutableList<RealmObject>? = null

    /**
     * An object never inserted has no table and is ignored, unlike Realm, which throws for an
     * unmanaged object.
     */
    fun deleteFromRealm() {
        synchronized(Realm.lock) { table?.removeAll { it === this } }
    }
}

class RealmList<E> : ArrayList<E>()

/** Each condition narrows a snapshot of the table taken by Realm.where. */
class RealmQuery<E : RealmObject> internal constructor(private val items: List<E>) {
    private fun E.value(field: String): Any? = Realm.fields(javaClass).first { it.name == field }.get(this)
    private fun E.number(field: String) = (value(field) as Number).toLong()

    fun equalTo(field: String, value: Any?) = RealmQuery(items.filter { it.value(field) == value })
    fun lessThan(field: String, value: Number) = RealmQuery(items.filter { it.number(field) < value.toLong() })
    fun between(field: String, from: Number, to: Number) =
        RealmQuery(items.filter { it.number(field) in from.toLong()..to.toLong() })

    fun sort(field: String) = RealmQuery(items.sortedWith(compareBy { it.value(field) as Comparable<*>? }))
    fun findAll() = RealmResults(items)
    fun findFirst(): E? = items.firstOrNull()
    fun count() = items.size.toLong()
}

class RealmResults<E : RealmObject> internal constructor(private val items: List<E>) : AbstractList<E>() {
    override val size get() = items.size
    override fun get(index: Int) = items[index]

    fun deleteAllFromRealm(): Boolean {
        items.forEach { it.deleteFromRealm() }
        return true
    }
}
