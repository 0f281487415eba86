package com.torrorix.android.reliant.ui.profile

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import com.jalvefen.blueteeth.Blueteeth
import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.domain.entities.Elite
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.Constants
import com.torrorix.android.reliant.ui.activate.ActivateActivity
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.home.HomeActivity
import com.torrorix.android.reliant.ui.home.startWorkManager
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker
import com.torrorix.stubs.elite.EliteStandIn
import com.torrorix.stubs.server.ProgrammeServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * The same code registers the participant and is typed into the activation screen.
     */
    private val code = "123456"
    private val server = ProgrammeServer().start(0)
    /**
     * A fixed serial number, so the serial field can be compared with a known value.
     */
    private val standIn = EliteStandIn(serialNumber = "E3000007")
    /**
     * A getter, so each access reads the application that is current at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("reliant.api.url", server.url)
        // Paid until ten days from now.
        server.addParticipant(ProgrammeServer.Participant(code = code, name = "Sam", email = "sam@mail.example",
            programId = "P-7", password = "pw", paidUntilMillis = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10)))
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // Reports Bluetooth as enabled for the connect flow.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @After
    fun tearDown() {
        // Also clears the computation scheduler handler if the first test fails before its own
        // reset.
        RxJavaPlugins.reset()
        // Blueteeth is called statically, so the registration would otherwise carry over to later
        // tests in the process.
        Blueteeth.unregister(standIn)
        server.stop()
    }

    /**
     * Runs main-looper tasks that are already due, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (bounded) for work on Rx threads and the navigation delays, running the main looper's clock along. */
    private fun <T> waitFor(seconds: Long = 8, value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + seconds * 1000
        var result = value()
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            result = value()
        }
        return result
    }

    /**
     * Each profile field is an included layout with a value TextView of the same id, so the lookup
     * starts from the field's layout.
     */
    private fun AppCompatActivity.field(id: Int) = findViewById<View>(id)!!.findViewById<TextView>(R.id.profile_field_value)!!.text.toString()
    private fun AppCompatActivity.showing(type: StatusDialog.Type) = supportFragmentManager.findFragmentByTag(type.name) != null
    private fun AppCompatActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun onboardingActivatesPairsTheEliteAndOpensHome() {
        val activate = Robolectric.buildActivity(ActivateActivity::class.java).setup().get()
        ((activate.binding.root as ViewGroup).getChildAt(0) as EditText).setText(code)
        activate.binding.checkboxTerms.performClick()
        // Lets work posted by the checkbox click run before Activate is pressed.
        idle()
        activate.binding.buttonActivate.performClick()
        // Filters the started intents down to ProfileActivity's; that intent and its extras are
        // reused to build the profile screen.
        val intent = waitFor { shadowOf(activate).nextStartedActivity?.takeIf { it.component?.className == ProfileActivity::class.java.name } }!!
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // 200 ms of main-looper time, so the showcase view can attach to the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue((profile.window.decorView as ViewGroup).let { d -> (0 until d.childCount).any { d.getChildAt(it) is MaterialShowcaseView } })
        assertEquals("Sam", waitFor { profile.field(R.id.layout_name).ifEmpty { null } })
        // Next stays disabled until an Elite is paired, as the check after pairing shows.
        assertFalse(profile.findViewById<View>(R.id.button_next)!!.isEnabled)

        // No Elite answers within the scan timeout: the error shows and the user stays.
        val clock = TestScheduler()
        // Timers on the computation scheduler now run on this virtual clock, so the scan timeout
        // fires only when it is advanced; the handler must be set before the click.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        profile.click(R.id.button_connect_device)
        idle()
        assertTrue(profile.showing(StatusDialog.Type.SCANNING))
        // Advancing by exactly the timeout constant ends the scan.
        clock.advanceTimeBy(Constants.DEVICE_SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        idle()
        assertTrue(profile.showing(StatusDialog.Type.ERROR))
        // Later Rx timers run on real threads again; the 3 s of looper time let the error step's
        // delayed main-thread work run out before the next click.
        RxJavaPlugins.reset()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Pairing with the Elite stand-in.
        Blueteeth.register(standIn)
        profile.click(R.id.button_connect_device)
        assertEquals(standIn.serialNumber, waitFor { profile.field(R.id.layout_serial_number).ifEmpty { null } })
        assertTrue(profile.showing(StatusDialog.Type.DONE))
        val elite = RealmStore.getElite()
        assertEquals(standIn.address, elite.macAddress)
        assertEquals(standIn.softwareVersion, elite.softwareVersion)
        // The calibration date is compared as a date only.
        assertEquals(standIn.calibrationDate, elite.calibrationDate.toLocalDate())
        assertTrue(profile.findViewById<View>(R.id.button_next)!!.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The server refuses the confirmation: the error shows and the user stays.
        server.participant(code)!!.code = "000000"
        profile.click(R.id.button_next)
        // ?: false turns a timeout into a failed assertion.
        assertTrue(waitFor { profile.showing(StatusDialog.Type.ERROR).takeIf { it } } ?: false)
        assertNull(shadowOf(profile).nextStartedActivity)
        // The participant is now found under the new code and gets the original one back.
        server.participant("000000")!!.code = code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Next confirms the activation and opens Home, logged in, after the delay on the main thread.
        profile.click(R.id.button_next)
        // 3.5 s of real time with the clock held, so background work can finish but main-thread
        // delays cannot fire; Home must not have started yet.
        repeat(70) { Thread.sleep(50); idle() }
        assertNull(shadowOf(profile).nextStartedActivity)
        // waitFor advances the clock 50 ms per round, so the delayed start now comes through.
        val home = waitFor { shadowOf(profile).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        assertTrue(server.participant(code)!!.confirmed)
        assertTrue(app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean(app.getString(R.string.key_is_logged_in), false))
        // The registration is reported as an analytics event in the log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event app_registered") })
    }

    @Test
    fun readOnlyProfileRefreshesFromTheServerAndSchedulesPaymentEnding() {
        // The read-only profile enqueues payment-ending work, so WorkManager is reset first.
        startWorkManager()
        val paidUntil = ZonedDateTime.now().plusDays(10)
        // Cleared first, so only the profile and Elite saved here are in the store.
        RealmStore.removeAll()
        RealmStore.save(Profile(name = "Sam", email = "sam@mail.example", programId = "P-7", password = "pw",
            paidUntil = paidUntil))
        RealmStore.save(Elite(macAddress = standIn.address, serialNumber = standIn.serialNumber))

        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)
            .putExtra(app.getString(R.string.extra_profile_readonly), true)).setup().get()
        assertEquals("Sam", waitFor { profile.field(R.id.layout_name).ifEmpty { null } })
        assertEquals("P-7", profile.field(R.id.layout_program_id))
        assertEquals("sam@mail.example", profile.field(R.id.layout_email))
        assertEquals(paidUntil.format(DateTimeFormatter.ofPattern(Constants.MONTH_DAY_YEAR_FORMAT)), profile.field(R.id.layout_paid_until))
        assertEquals(standIn.serialNumber, waitFor { profile.field(R.id.layout_serial_number).ifEmpty { null } })
        // Next is hidden in read-only mode.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.button_next)!!.visibility)

        server.participant(code)!!.name = "Samuel"
        // The image in the toolbar triggers the refresh from the server.
        profile.findViewById<View>(R.id.icon_image)!!.performClick()
        // takeIf keeps polling while the old name is still shown.
        assertEquals("Samuel", waitFor { profile.field(R.id.layout_name).takeIf { it == "Samuel" } })
        assertTrue(profile.showing(StatusDialog.Type.DONE))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event profile_refreshed") })

        val tag = ImportantDateNotificationWorker.Type.PAYMENT_ENDING.tag
        val work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get()
        // Exactly one payment-ending work item exists.
        assertEquals(1, work.size)
    }
}
