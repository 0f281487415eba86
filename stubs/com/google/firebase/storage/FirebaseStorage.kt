// Stand-in for Firebase Storage (a hosted Google service, not served): uploads are copied into a
// local folder named by the system property "firebase.storage.dir" (default
// <java.io.tmpdir>/firebase-storage), so an upload can be seen there.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor() {

    /** The root of the storage; read on each call, so the setting may change between uploads. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    internal fun root(): File = File(
        System.getProperty(DIR_PROPERTY) ?: File(System.getProperty("java.io.tmpdir"), "firebase-storage").path
    )

    companion object {
        const val DIR_PROPERTY = "firebase.storage.dir"
        private val instance = FirebaseStorage()

        // Needs no initialised FirebaseApp here, unlike Firebase.
        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
