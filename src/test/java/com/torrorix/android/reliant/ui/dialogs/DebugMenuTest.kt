package com.torrorix.android.reliant.ui.dialogs

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.home.HomeActivity
import com.torrorix.android.reliant.ui.home.onboard
import com.torrorix.android.reliant.ui.home.reminders
import com.torrorix.android.reliant.ui.home.waitFor
import com.torrorix.android.reliant.utils.TestReminderWorker
import com.torrorix.stubs.elite.EliteStandIn
import com.torrorix.stubs.server.ProgrammeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own stub
     * server, and tearDown stops that one.
     */
    private val server = ProgrammeServer().start(0)

    @After
    fun tearDown() = server.stop()

    /** A quarter second of strong accelerometer samples, which seismic hears as one shake; returns the debug menu's view once it shows. */
    private fun shake(home: HomeActivity): View {
        // Six samples 50 ms apart (offsets 0 to 250 ms, in nanoseconds) with all three axes at 20;
        // each call's base is shakes × 10 s, so the first shake starts at 10 s and the second at
        // 20 s.
        val manager = home.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        (0..5).forEach { i ->
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!).setValues(floatArrayOf(20f, 20f, 20f))
                .setTimestamp(10_000_000_000L * shakes + i * 50_000_000L).build())
        }
        // Incremented after sending, so the next call's samples lie 10 s later instead of
        // repeating this call's timestamps.
        shakes++
        assertTrue(waitFor(2) { home.supportFragmentManager.findFragmentByTag("DEBUG")?.view != null })
        return home.supportFragmentManager.findFragmentByTag("DEBUG")!!.requireView()
    }
    /**
     * Starts at 1, so the first shake's timestamps begin at 10 s rather than at zero.
     */
    private var shakes = 1L

    /**
     * Opens a fresh menu, clicks the view with the given id, then waits for the menu to close, so
     * the next shake cannot find the old fragment.
     */
    private fun tap(home: HomeActivity, button: Int) {
        shake(home).findViewById<View>(button)!!.performClick()
        assertTrue(waitFor(2) { home.supportFragmentManager.findFragmentByTag("DEBUG") == null })
    }

    @Test
    fun shakeOpensTheMenuWhoseActionsWorkOnTheAppsRepos() {
        val app = RuntimeEnvironment.getApplication()
        // Without this sensor, getDefaultSensor in shake returns null and the `!!` throws; it is
        // added before the activity is built.
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // The test window starts four minutes from now.
        onboard(server, ZonedDateTime.now().plusMinutes(4), EliteStandIn())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until onboarding's reminders are enqueued, so the cancel step at the end has work
        // to remove.
        assertTrue(waitFor { reminders(TestReminderWorker.TAG).isNotEmpty() })
        // A snapshot of the schedule as served, for comparison with the one the menu writes.
        val served = ScheduleRepo().retrieve()

        tap(home, R.id.button1) // create pass results
        val results = TestResultRepo().retrieveNotUploaded()
        assertEquals(1, results.size)
        assertTrue(results.first().passed)
        assertEquals(TestType.SCHEDULED, results.first().type) // the next test's type, as labelled
        // Cleared so the match below can only come from lines logged by the print action.
        ShadowLog.clear()
        tap(home, R.id.button5) // print the last 30 days' results
        assertTrue(ShadowLog.getLogs().any { it.msg == results.first().toString() })

        tap(home, R.id.button7) // add new schedule
        val mock = ScheduleRepo().retrieve()
        // The menu's schedule replaces the served one and spans exactly two days from its start.
        assertNotEquals(served, mock)
        assertEquals(mock.programStart.plusDays(2), mock.programEnd)

        tap(home, R.id.button12) // cancel scheduled jobs
        // Polled, because cancellation finishes in the background; reminders only counts ENQUEUED
        // work.
        assertTrue(waitFor { reminders(TestReminderWorker.TAG).isEmpty() })
    }
}
