// Stand-in for the Realm database (io.realm): the served Realm needs its Android native library and bytecode
// transformer, so this in-memory replacement keeps only the members the app calls. Each configuration name holds
// its own tables, under the app's files folder given to init (a new install starts empty), for the life of the process; objects are stored as given, nested RealmObjects and RealmList
// elements in their own tables too, replaced by their @PrimaryKey field.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class Realm private constructor(val configuration: RealmConfiguration) : Closeable {
    private val tables = synchronized(lock) { stores.getOrPut("$directory/${configuration.name}") { HashMap() } }

    /**
     * The transaction runs under the lock with no rollback, so changes made before an exception
     * stay, unlike Realm, which cancels the transaction.
     */
    fun executeTransaction(transaction: (Realm) -> Unit) = synchronized(lock) { transaction(this) }

    /** Like insertOrUpdate: a row with the same primary key is replaced. */
    fun insert(obj: RealmObject) = insertOrUpdate(obj)

    /**
     * No transaction is required here, while Realm throws IllegalStateException when writing
     * outside one.
     */
    fun insertOrUpdate(obj: RealmObject): Unit = synchronized(lock) {
        val table = tables.getOrPut(obj.javaClass) { mutableListOf() }
        val key = primaryKey(obj.javaClass)
        if (key != null) table.removeAll { key.get(it) == key.get(obj) }
        table.add(obj)
        obj.table = table
        fields(obj.javaClass).forEach { field ->
            when (val value = field.get(obj)) {
                is RealmObject -> insertOrUpdate(value)
                is RealmList<*> -> value.forEach { if (it is RealmObject) insertOrUpdate(it) }
            }
        }
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = synchronized(lock) {
        @Suppress("UNCHECKED_CAST")
        RealmQuery((tables[clazz] ?: emptyList<E>()).toList() as List<E>)
    }

    fun deleteAll() = synchronized(lock) { tables.clear() }

    override fun close() {}

    companion object {
        internal val lock = Any()
        private val stores = HashMap<String, MutableMap<Class<*>, MutableList<RealmObject>>>()
        private var defaultConfiguration = RealmConfiguration.Builder().build()
        private var directory = ""

        @JvmStatic fun init(context: Context) {
            directory = context.filesDir.path
        }
        @JvmStatic fun getInstance(configuration: RealmConfiguration) = Realm(configuration)
        @JvmStatic fun getDefaultInstance() = Realm(defaultConfiguration)
        @JvmStatic fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        internal fun fields(clazz: Class<*>): List<Field> =
            generateSequence(clazz) { it.superclass }.takeWhile { it != RealmObject::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }.toList()

        private fun primaryKey(clazz: Class<*>) = fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
    }
}

class RealmConfiguration private constructor(val name: String, val inMemory: Boolean) {
    class Builder {
        private var name = "default.realm"
        private var inMemory = false

        fun allowWritesOnUiThread(allow: Boolean) = this
        fun schemaVersion(version: Long) = this
        /** Nothing is written to a file here, so there is never anything to compact. */
        fun compactOnLaunch(callback: CompactOnLaunchCallback) = this
        fun inMemory() = apply { inMemory = true }
        fun name(name: String) = apply { this.name = name }
        fun build() = RealmConfiguration(name, inMemory)
    }
}

fun interface CompactOnLaunchCallback {
    fun shouldCompact(totalBytes: Long, usedBytes: Long): Boolean
}
