/*
 * Starts the app process. onCreate builds the Dagger components into companion-object fields, then
 * uses them to open the Realm store and plant a file logging tree. It then logs build and device
 * details, creates the notification channel, tags the logger with the stored profile's program id
 * and starts a background log upload. The companion fields are lateinit, so any code that reads
 * them before buildComponents has run fails. WorkManager gets a default configuration when it is
 * first requested.
 */
package com.torrorix.android.reliant

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import androidx.work.Configuration
import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.reliant.di.AppComponent
import com.torrorix.android.reliant.di.AppModule
import com.torrorix.android.reliant.di.CacheModule
import com.torrorix.android.reliant.di.DaggerAppComponent
import com.torrorix.android.reliant.di.DaggerRepoComponent
import com.torrorix.android.reliant.di.LoggingComponent
import com.torrorix.android.reliant.di.RepoComponent
import com.torrorix.android.reliant.extensions.createAcsChannel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

open class MainApplication: Application(), Configuration.Provider {

    /**
     * Resolved on first use from loggingComponent, which is set only in buildComponents, so the
     * logger must not be read before that runs.
     */
    private val logger by lazy { loggingComponent.provideLogger() }

    companion object {
        lateinit var appComponent: AppComponent
        lateinit var loggingComponent: LoggingComponent
        lateinit var repoComponent: RepoComponent
        /**
         * Defaults to true until onCreate sets it from the system 24-hour setting; onCreate reads
         * that setting only once.
         */
        var amPmFormat = true
    }

    override fun onCreate() {
        super.onCreate()

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)

        buildComponents()
        // Name-based check: a device name containing generic, or a model containing google_sdk or
        // Emulator, in any case, skips the EliteManager setup.
        val isEmulator = (Build.DEVICE.contains("generic", true) || Build.MODEL.contains("google_sdk", true) || Build.MODEL.contains("Emulator", true))

        if (!isEmulator) {
            EliteManager.init(this)
        }

        amPmFormat = !DateFormat.is24HourFormat(this)

        // Must come before RealmStore.getProfile below, which reads the profile from this store.
        RealmStore.init(appComponent.provideProdInstance())
        Timber.plant(loggingComponent.provideFileLoggingTree())

        Timber.i("Reliant ${getString(R.string.app_name)} | ${getString(R.string.app_version)}")
        Timber.i(androidInfoLog())

        this.initializeReminders()

        //Set the program id for logging
        val profile = RealmStore.getProfile()
        // Checks that the stored profile is valid, so only a valid profile's program id reaches
        // the logger.
        if(profile.isValid) {
            logger.setUser(profile.programId)
        }

        // Upload logs on app open
        GlobalScope.launch {
            logger.uploadLogs()
        }

        logger.logEvent(RemoteLogger.Event.APP_OPENED)
    }

    /** WorkManager starts on demand with this configuration, the first time the app asks for it. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun buildComponents() {
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .cacheModule(CacheModule())
                .build()
        repoComponent = DaggerRepoComponent.create()
        loggingComponent = appComponent.plusLoggingComponent()
    }

    fun initializeReminders() {

        val notificationManager = this.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the ACS notification channel
        notificationManager.createAcsChannel(this)
    }

    private fun androidInfoLog() : String {
        val brand = Build.BRAND.toUpperCase()
        val device = Build.DEVICE.toUpperCase()
        val id = Build.ID.toUpperCase()
        val manufacturer = Build.MANUFACTURER.toUpperCase()
        val model = Build.MODEL.toUpperCase()
        val product = Build.PRODUCT.toUpperCase()

        return "Android Information \n" +
               "------------------- \n" +
               "Brand: $brand\n" +
               "Device: $device\n" +
               "ID: $id\n" +
               "Manufacturer: $manufacturer\n" +
               "Model: $model\n" +
               "Product: $product\n" +
               "Release: ${Build.VERSION.RELEASE}\n" +
               "Incremental: ${Build.VERSION.INCREMENTAL}\n" +
               "SDK: ${Build.VERSION.SDK_INT}\n" +
               "------------------- \n\n"
    }
}
