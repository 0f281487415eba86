/*
 * Sends analytics events and the program id to Firebase Analytics and uploads rolled log files to
 * Firebase Storage. uploadLogs zips each archived HTML log through a FileHandler, uploads the zip
 * under the program id, and deletes both files once the upload succeeds; programId comes from
 * setUser, so calling it first keeps names from holding null.
 */
package com.torrorix.android.device.logging

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.torrorix.android.device.logError
import com.torrorix.android.device.zip
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

@Singleton
class RemoteLogger(
    context: Context,
    private val logDirectory: String,
    handler: FileHandler?
) : LoggerControls {

    enum class Property {
        PROGRAM_ID
    }

    /**
     * Injected constructor; a null handler keeps the default that zips and deletes on disk.
     */
    @Inject
    constructor(context: Context, logDirectory: String): this(context, logDirectory, null)

    enum class Event {
        APP_OPENED,
        APP_ACTIVATED,
        APP_REGISTERED,
        PROFILE_REFRESHED,
        SCHEDULE_REFRESHED,
        BREATH_TEST_ABORTED,
        BREATH_TEST_PASSED,
        BREATH_TEST_FAILED,
        BREATH_TEST_ERROR,
        BREATH_TEST_READY,
        UPLOAD_STARTED,
        UPLOAD_SUCCESS,
        UPLOAD_FAILED,
        UPLOAD_COMPLETED;

        // For example BREATH_TEST_PASSED becomes breath_test_passed_ with a trailing underscore.
        val eventName = "${name.toLowerCase()}_"
    }

    private var programId: String? = null

    private var fileHandler: FileHandler = object : FileHandler {
        override fun compress(sourceFilePath: String, zipName: String) {
            // uploadLogs expects the archive in the source file's directory under zipName.
            zip(sourceFilePath, zipName)
        }

        override fun delete(file: File) {
            file.delete()
        }
    }

    private var firebaseStorage: FirebaseStorage

    private val firebaseAnalytics: FirebaseAnalytics

    init {
        // Runs after the fileHandler initializer above, so a given handler replaces the default.
        handler?.let { fileHandler = it }

        // Firebase must be initialized before the storage and analytics instances are fetched.
        FirebaseApp.initializeApp(context)
        firebaseStorage = FirebaseStorage.getInstance()
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun logEvent(event: Event, params: Bundle?) {
        firebaseAnalytics.logEvent(event.eventName, params);
    }

    override fun setUser(programId: String) {
        // Skips the Analytics call when the id is unchanged.
        if (this.programId == programId) {
            return
        }
        this.programId = programId;
        firebaseAnalytics.setUserProperty(Property.PROGRAM_ID.name.toLowerCase(), programId);
    }


    override suspend fun uploadLogs() {

        val logDirectory = File(logDirectory)

        // Skips the current -latest file still being written, taking only rolled-over logs.
        val files = logDirectory.listFiles { file -> file.extension == "html" && !file.name.contains("latest")}
        val storageRef = firebaseStorage.reference

        for (file in files) {
            val path = file.parent
            val filename = file.nameWithoutExtension
            val timestamp = ZonedDateTime.now().toEpochSecond()
            // The seconds timestamp makes each call's zip name new, for example
            // P1--name--<seconds>.zip.
            val zipName = "$programId--$filename--$timestamp.zip"
            val zipFile =   File("$path/$zipName")

            if (!zipFile.exists()) {
                fileHandler.compress(file.absolutePath, zipName)
            }

            // Create a reference to the file you want to upload
            val zipFileUri = Uri.fromFile(zipFile)
            val zipFileRef = storageRef.child("$programId/$zipName")

            val uploadTask = zipFileRef.putFile(
                        zipFileUri,
                        StorageMetadata.Builder()
                            .setContentType("application/zip")
                            .build()
                        )


            // Listeners run when the upload finishes, so this function returns without waiting for
            // them.
            uploadTask.addOnFailureListener {
                logError(it, "failed to upload $zipName");
            }.addOnSuccessListener { taskSnapshot ->
                Timber.v("$zipName uploaded success");
                // Both files are deleted only on success; after a failure the log stays and is
                // zipped again under a new name on the next call.
                fileHandler.delete(file)
                fileHandler.delete(zipFile)
            }
        }
    }

    interface FileHandler {
        fun compress(sourceFilePath: String, zipName: String)
        fun delete(file: File)
    }
}
