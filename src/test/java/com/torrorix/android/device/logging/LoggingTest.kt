/*
 * Checks the file logging tree and the remote logger under Robolectric, with Firebase's output
 * read back from ShadowLog. Timber lines at info level go to a "latest" HTML file in files/logs.
 * Finished day logs are zipped and uploaded to a folder named by the FirebaseStorage.DIR_PROPERTY
 * system property. A successful upload removes the day logs and their zips; a failed one keeps
 * both and records one exception per file. setUser must run before uploadLogs, since the uploaded
 * folder and file names start with the user id.
 */
package com.torrorix.android.device.logging

import android.app.Application
import com.google.firebase.storage.FirebaseStorage
import com.torrorix.android.reliant.di.AppModule
import com.torrorix.android.reliant.di.DaggerAppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggingTest {

    /**
     * Stands in for remote storage: its path is handed to the storage stub through the system
     * property.
     */
    @get:Rule val storage = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val logs = File(context.filesDir, "logs")
    /**
     * Built from the app's own Dagger graph, so the tree and logger are the ones the app uses.
     */
    private val loggingComponent = DaggerAppComponent.builder().appModule(AppModule(context)).build().plusLoggingComponent()

    /**
     * Removes planted trees and the storage property so neither leaks into later tests.
     */
    @After fun tearDown() {
        Timber.uprootAll()
        System.clearProperty(FirebaseStorage.DIR_PROPERTY)
    }

    /**
     * Writes two finished day logs beside the latest file; their names follow
     * reliant-emu-android-<day>.html.
     */
    private fun finishedLogs() = listOf("2024-01-01", "2024-01-02").map { day ->
        logs.mkdirs()
        File(logs, "reliant-emu-android-$day.html").apply { writeText("log of $day") }
    }

    private fun messages(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test fun writesAnalyticsAndUploadsFinishedLogs() {
        Timber.plant(loggingComponent.provideFileLoggingTree())
        Timber.i("app started")
        Timber.d("debug detail")
        val latest = File(logs, "reliant-emu-android-latest.html").readText()
        assertTrue(latest.contains("app started"))
        // Debug lines are filtered out of the file; only the info line is written.
        assertTrue(!latest.contains("debug detail"))

        val logger = loggingComponent.provideLogger()
        logger.setUser("P-42")
        logger.logEvent(RemoteLogger.Event.APP_OPENED)
        // The analytics stub logs user properties and events as text under the FirebaseAnalytics
        // tag.
        assertTrue(messages("FirebaseAnalytics").containsAll(listOf("user property program_id=P-42", "event app_opened_ {}")))

        finishedLogs()
        System.setProperty(FirebaseStorage.DIR_PROPERTY, storage.root.path)
        runBlocking { logger.uploadLogs() }

        val zips = File(storage.root, "P-42").listFiles()!!.sortedBy { it.name }
        assertEquals(2, zips.size)
        // Each zip is named user, "--", the log's base name and "--" followed by a suffix, inside
        // a folder named for the user.
        assertTrue(zips[0].name.startsWith("P-42--reliant-emu-android-2024-01-01--"))
        ZipFile(zips[1]).use { zip ->
            assertEquals("log of 2024-01-02", zip.getInputStream(zip.entries().nextElement()).reader().readText())
        }
        // After a successful upload only the latest log remains; the day logs and their zips are
        // gone.
        assertEquals(listOf("reliant-emu-android-latest.html"), logs.list()!!.toList())
    }

    @Test fun failedUploadKeepsLogsAndZipsAndRecordsTheError() {
        val logger = loggingComponent.provideLogger()
        logger.setUser("P-42")
        val finished = finishedLogs()
        // A regular file as the storage root makes every upload fail.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, storage.newFile("not-a-folder").path)

        runBlocking { logger.uploadLogs() }

        finished.forEach { assertTrue(it.exists()) }
        assertEquals(2, logs.listFiles { file -> file.extension == "zip" }!!.size)
        // One recorded exception per failed upload, two in all.
        assertEquals(2, messages("FirebaseCrashlytics").count { it == "recorded exception" })
    }
}
