// Stand-in for Realm's io.realm.annotations.PrimaryKey (served Realm can't run off-device): marks the field that
// Realm.insertOrUpdate replaces by.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
