package com.torrorix.android.reliant

import android.os.Looper
import com.torrorix.android.reliant.ui.splash.SplashActivity
import com.torrorix.stubs.server.ProgrammeServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app (README: "Start the app"): Robolectric creates MainApplication from the
 * manifest, this starts the programme server stand-in, launches the splash screen the way the launcher does,
 * lets time pass and prints the screen that opens next.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The URL must be in the property before the splash screen starts, because NetworkModule
        // reads it each time an api is built.
        val server = ProgrammeServer().start(0)
            .loadParticipants(File("stubs/com/torrorix/stubs/server/participants.json"))
        System.setProperty("reliant.api.url", server.url)
        println("Programme server stand-in at ${server.url}")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Showing ${splash.javaClass.simpleName}")
        // Moves the main looper's clock on by 1.5 s so that delayed posts, such as the splash
        // screen's hand-off, run. If no activity was started, this prints "null".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        println("Next screen: ${shadowOf(splash).nextStartedActivity?.component?.shortClassName}")
        server.stop()
    }
}
