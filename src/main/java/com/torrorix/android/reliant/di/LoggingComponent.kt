package com.torrorix.android.reliant.di

import com.torrorix.android.device.logging.FileLoggingTree
import com.torrorix.android.device.logging.RemoteLogger

import dagger.Subcomponent

/**
 * A logging component. Provides the remote logger and the file logging tree.
 *
 * Built by the AppComponent and configured according to the AppModule
 */
@Subcomponent(modules = [AppModule::class])
interface LoggingComponent {
    /**
     * Both objects are built from AppModule bindings such as the log directory.
     */
    fun provideFileLoggingTree(): FileLoggingTree
    fun provideLogger(): RemoteLogger
}
