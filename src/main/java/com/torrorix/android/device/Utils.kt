/*
 * Compresses a single file into a zip archive in the same folder, and reports errors both to the
 * Timber log and to Crashlytics. The zip helper sends its own copy failure through logError.
 */
package com.torrorix.android.device

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun zip(sourceFilePath: String, zipFileName: String): String {
    Timber.i("Zipping log")
    val sourceFile = File(sourceFilePath)
    val zippedFile = File(sourceFile.parent + "/" + zipFileName)
    // A failure while writing the entry is only logged and the path is still returned, so the
    // caller may get an archive without the file's contents.
    ZipOutputStream(BufferedOutputStream(FileOutputStream(zippedFile))).use { zipFile ->
        FileInputStream(sourceFilePath).buffered().use { fi ->
            val entry = ZipEntry(sourceFilePath)
            try {
                zipFile.putNextEntry(entry)
                fi.copyTo(zipFile, 1024)
            } catch (e: Exception) {
                logError(e, "Zipping failed")
            }
        }
    }
    return zippedFile.absolutePath
}

fun logError(error: Throwable, message: String?) {
    // When the message is null, only the throwable is logged.
    message?.let { Timber.e(error, it) } ?: Timber.e(error)
    FirebaseCrashlytics.getInstance().recordException(error)
}
