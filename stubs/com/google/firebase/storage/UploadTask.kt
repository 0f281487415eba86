// Stand-in for a Firebase Storage upload task (see FirebaseStorage.kt): the upload is done when the
// task is made, so each listener is called as soon as it is added, on the caller's thread.
package com.google.firebase.storage

class UploadTask internal constructor(
    private val snapshot: TaskSnapshot?,
    private val error: Exception?
) {

    class TaskSnapshot internal constructor()

    fun interface OnSuccessListener<T> {
        fun onSuccess(result: T)
    }

    fun interface OnFailureListener {
        fun onFailure(e: Exception)
    }

    fun addOnSuccessListener(listener: OnSuccessListener<TaskSnapshot>): UploadTask = apply {
        snapshot?.let { listener.onSuccess(it) }
    }

    fun addOnFailureListener(listener: OnFailureListener): UploadTask = apply {
        error?.let { listener.onFailure(it) }
    }
}
