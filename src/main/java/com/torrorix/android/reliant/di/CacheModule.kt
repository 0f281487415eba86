package com.torrorix.android.reliant.di

import com.torrorix.android.data.repositories.cache.models.CacheProfile
import com.torrorix.android.data.repositories.cache.models.CacheSchedule
import com.torrorix.android.data.repositories.cache.models.CacheTestResult

import dagger.Module
import dagger.Provides

import io.realm.Realm
import io.realm.RealmConfiguration

import javax.inject.Named
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

@Module
class CacheModule {

    // Provides default Realm instance
    @Provides @Singleton @Named("Production")
    fun prodInstance() : Realm {

        // Schema version 0 with no migration, so any model change needs a version bump or opening
        // fails.
        val realmConfig = RealmConfiguration.Builder()
            .allowWritesOnUiThread(true)
            .schemaVersion(0)
            .compactOnLaunch{ totalBytes: Long, usedBytes: Long ->

                //Check if database can be compressed
                // Percentage threshold, compared against 100 * percentage below.
                val desiredCompressionValue = 50 //lowest percentage of bytes being used before attempting compression
                // Example: 300 MiB is 314572800 bytes.
                val magicBytes = 1024 * 1024 //1 MiB

                //fraction of bytes used / total bytes
                val percentage : Double =  (usedBytes.toDouble()) / (totalBytes)

                // Double percent sign prints a literal percent once formatted.
                Timber.i("Realm size (bytes): - Total $totalBytes, Used $usedBytes => ${100 * percentage}%% used")

                //has > 300mb, or still > 200mb and only using <50% of space.
                (totalBytes > magicBytes * 300) || ((totalBytes > magicBytes * 200) && (100 * percentage < desiredCompressionValue))
            }
            .build()

        return Realm.getInstance(realmConfig)
    }

    // Provides in-memory, empty Realm instance
    @Provides @Named("EmptyTest")
    fun emptyTestInstance() : Realm {

        // Not singleton, so each injection opens a fresh in-memory instance of the same name.
        val testConfig = RealmConfiguration.Builder()
            .allowWritesOnUiThread(true)
            .inMemory()
            .name("empty")
            .build()

        return Realm.getInstance(testConfig)
    }

    // Provides in-memory, populated Realm instance
    @Provides @Named("PopulatedTest")
    fun populatedTestInstance() : Realm {

        // Each call reinserts rows; a second call while the first instance is open adds another
        // profile and schedule.
        val testConfig = RealmConfiguration.Builder()
            .allowWritesOnUiThread(true)
            .inMemory()
            .name("populated")
            .build()

        val realm = Realm.getInstance(testConfig)

        val now = ZonedDateTime.now()

        // Separate transactions mean a failure midway leaves earlier rows committed.
        realm.executeTransaction { it.insert(CacheProfile()) }
        realm.executeTransaction { it.insert(CacheSchedule()) }
        realm.executeTransaction { it.insert(CacheTestResult(0, now.toString())) }
        // insertOrUpdate with ids 1 and 2 replaces existing rows instead of failing on duplicate
        // keys.
        realm.executeTransaction { it.insertOrUpdate(CacheTestResult(1, now.plusMinutes(5).toString())) }
        realm.executeTransaction { it.insertOrUpdate(CacheTestResult(2, now.plusMinutes(10).toString())) }

        return realm
    }
}
