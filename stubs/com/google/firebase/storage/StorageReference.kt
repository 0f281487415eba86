// Stand-in for a Firebase Storage reference (see FirebaseStorage.kt): a path under the local
// storage folder; putFile copies the file there.
package com.google.firebase.storage

import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class StorageReference internal constructor(private val storage: FirebaseStorage, private val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** Copies the file now; the task returned is already complete, with its snapshot or error. */
    fun putFile(uri: Uri, metadata: StorageMetadata): UploadTask {
        return try {
            // Only a file path works here; Firebase also reads content URIs.
            val source = File(uri.path ?: throw FileNotFoundException("no file in $uri"))
            if (!source.isFile) throw FileNotFoundException("$source not found")
            val target = File(storage.root(), path)
            val folder = target.parentFile
            if (folder == null || !(folder.isDirectory || folder.mkdirs())) throw IOException("cannot create $folder")
            source.copyTo(target, overwrite = true)
            Log.i(TAG, "stored $source as $target (${metadata.contentType})")
            UploadTask(UploadTask.TaskSnapshot(), null)
        } catch (e: Exception) {
            Log.w(TAG, "upload to $path failed", e)
            UploadTask(null, StorageException("upload to $path failed", e))
        }
    }

    private companion object {
        const val TAG = "FirebaseStorage"
    }
}

class StorageException(message: String, cause: Throwable) : Exception(message, cause)
