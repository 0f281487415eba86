/*
 * Drives the splash screen under Robolectric and checks which screen it opens next. With no saved
 * login it opens activation, but only after a delay; with the saved logged-in flag it opens home.
 */
package com.torrorix.android.reliant.ui.splash

import android.content.Context
import android.os.Looper
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.activate.ActivateActivity
import com.torrorix.android.reliant.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Builds and resumes a fresh splash, then runs the main Looper's clock forward by millis so
     * posted delays fire. Returns the next started activity's class name, or null if none has
     * started.
     */
    private fun nextScreenAfter(millis: Long): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun freshInstallOpensActivateAfterTheSplash() {
        // MainApplication.onCreate ran to its end.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event app_opened") })
        // Two separate splashes are checked: nothing has opened by 1400 ms, but activation has
        // opened by 1500 ms.
        assertNull(nextScreenAfter(1400))
        assertEquals(ActivateActivity::class.java.name, nextScreenAfter(1500))
    }

    @Test
    fun savedLoginOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes at once, so the flag is in place before the splash is built and reads it.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(app.getString(R.string.key_is_logged_in), true).commit()
        assertEquals(HomeActivity::class.java.name, nextScreenAfter(1500))
    }
}
