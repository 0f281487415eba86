/*
 * Drives ActivateActivity under Robolectric against a ProgrammeServer stub that knows the code
 * 123456. Permissions are granted and Bluetooth enabled up front so no prompts interrupt the flow,
 * and the screen is reached through SplashActivity as on a fresh install. The code field and terms
 * checkbox decide whether Activate is enabled; tapping it waits in real time for the stub's reply
 * and then in virtual time for the navigation delay. A known code opens ProfileActivity with the
 * code and finishes; an unknown one shows an error dialog that closes by itself.
 */
package com.torrorix.android.reliant.ui.activate

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.splash.SplashActivity
import com.torrorix.android.reliant.ui.terms.TermsActivity
import com.torrorix.stubs.server.ProgrammeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivateTest {

    /**
     * Started when the test class is built, so its url is ready for setUp.
     */
    private val server = ProgrammeServer().start(0)

    @Before
    fun setUp() {
        System.setProperty("reliant.api.url", server.url)
        server.addParticipant(ProgrammeServer.Participant(code = "123456", name = "Sam", programId = "P-1", password = "pw"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // With Bluetooth on, the activity does not start the enable prompt that the second test
        // relies on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @After
    fun tearDown() = server.stop()

    /** Opens ActivateActivity the way the app does: through the splash on a fresh install. */
    private fun activate(): ActivateActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1500 ms of virtual time lets the splash's delay run and start the next activity, whose
        // intent is used below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        return Robolectric.buildActivity(ActivateActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /**
     * The code field is the first child of the layout root.
     */
    private fun ActivateActivity.codeField() = (binding.root as ViewGroup).getChildAt(0) as EditText

    private fun ActivateActivity.enter(code: String) {
        codeField().setText(code)
        // Idling lets the listeners on the field update the Activate button.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps Activate, lets the server answer, then runs the navigation delay, which waits on the main thread. */
    private fun ActivateActivity.tapActivateAndWait(done: () -> Boolean) {
        binding.buttonActivate.performClick()
        // The stub replies on another thread, so this waits 3.5 s of real time while draining the
        // main looper; done must still be false because the navigation delay has not passed in
        // virtual time, and idleFor then advances 3 s to run it.
        val deadline = System.currentTimeMillis() + 3500
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(done())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun knownCodeOpensProfileAndUnknownCodeShowsTheError() {
        val activity = activate()

        // Without the terms agreed Activate stays off; TermsActivity's accept (RESULT_OK) ticks them.
        activity.enter("123456")
        // A valid code with the box in its starting state enables Activate, and the click below
        // turns it off.
        assertTrue(activity.binding.buttonActivate.isEnabled)
        activity.binding.checkboxTerms.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.binding.buttonActivate.isEnabled)
        (activity.binding.root as ViewGroup).getChildAt(2).performClick()
        val termsIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TermsActivity::class.java.name, termsIntent.intent.component?.className)
        val terms = Robolectric.buildActivity(TermsActivity::class.java, termsIntent.intent).setup().get()
        terms.findViewById<android.view.View>(R.id.button_accept)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        // Clears the terms start so the later nextStartedActivity checks only see what activation
        // starts.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).receiveResult(termsIntent.intent, shadowOf(terms).resultCode, shadowOf(terms).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.binding.checkboxTerms.isChecked)
        assertTrue(activity.binding.buttonActivate.isEnabled)
        // "12 345" has five digits and "1234567" seven; both disable Activate, while "654-321"
        // below, six digits and a dash, enables it.
        activity.enter("12 345")
        assertFalse(activity.binding.buttonActivate.isEnabled)
        activity.enter("1234567")
        assertFalse(activity.binding.buttonActivate.isEnabled)

        // An unknown code: the error dialog shows and the user stays.
        activity.enter("654-321")
        assertTrue(activity.binding.buttonActivate.isEnabled)
        // The error dialog is found by its tag, the name of StatusDialog.Type.ERROR.
        val errorShown = { activity.supportFragmentManager.findFragmentByTag(StatusDialog.Type.ERROR.name) != null }
        activity.tapActivateAndWait(errorShown)
        assertTrue(errorShown())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Three more seconds let the error dialog close on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(errorShown())

        // The known code: ProfileActivity opens with the code.
        activity.enter("123456")
        activity.tapActivateAndWait { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull(next)
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        // The code travels in the extra named by R.string.extra_activation_code.
        assertEquals("123456", next.getStringExtra(activity.getString(R.string.extra_activation_code)))
        assertTrue(activity.isFinishing)
        // Activation also logs an app_activated analytics event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("app_activated") })
    }

    @Test
    fun acceptingTheBluetoothPromptDoesNotAgreeToTheTerms() {
        // With Bluetooth off, starting the activity requests ACTION_REQUEST_ENABLE.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val activity = Robolectric.buildActivity(ActivateActivity::class.java).setup().get()
        val prompt = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        activity.binding.checkboxTerms.performClick()
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        // RESULT_OK for the Bluetooth request must not tick the terms box; only the terms
        // request's result may.
        assertFalse(activity.binding.checkboxTerms.isChecked)
    }
}
