/*
 * Dagger module whose constructor sets up ThreeTen time zones, Realm and one Kronos NTP clock,
 * then provides the app context, a log path and that same clock.
 */
package com.torrorix.android.reliant.di

import android.content.Context

import com.jakewharton.threetenabp.AndroidThreeTen
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock

import dagger.Module
import dagger.Provides

import io.realm.Realm

@Module
class AppModule(private val context: Context) {

    private val ntpClock : KronosClock

    /**
     * Runs once, at construction, so the libraries are ready before Dagger calls any provider
     * here.
     */
    init {
        AndroidThreeTen.init(context)
        Realm.init(context)
        ntpClock = AndroidClockFactory.createKronosClock(context)
        ntpClock.syncInBackground()
    }

    @Provides fun appContext() = context.applicationContext
    /**
     * Only builds a path string ending in /logs under the app's files directory; nothing is
     * created on disk.
     */
    @Provides fun logDirectory() = context.filesDir.toString() + "/logs"
    @Provides fun ntpClock() = ntpClock
}
