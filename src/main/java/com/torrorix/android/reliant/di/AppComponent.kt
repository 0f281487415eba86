/*
 * Dagger singleton graph built from AppModule and CacheModule that hands out the production Realm,
 * the NTP clock and a factory for the logging subcomponent.
 */
package com.torrorix.android.reliant.di

import com.lyft.kronos.KronosClock

import dagger.Component

import io.realm.Realm

import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, CacheModule::class])
interface AppComponent {
    @Named("Production")
    fun provideProdInstance() : Realm
    fun plusLoggingComponent() : LoggingComponent
    fun provideNtpClock() : KronosClock
}
