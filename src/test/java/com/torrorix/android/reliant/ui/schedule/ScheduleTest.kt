/*
 * Integration test of ScheduleActivity against the stub server. It shifts the default time zone so
 * local time is about noon, gives today four windows and every other day one, activates the
 * profile, and saves a result inside today's second window. The list should then show ten rows
 * with today's statuses in order, a TODAY header and the programme end. After the server's
 * schedule changes, the refresh icon should reload seven rows led by the new 17:00 test. The zone,
 * the store and the server are restored in finally.
 */
package com.torrorix.android.reliant.ui.schedule

import android.view.View
import android.widget.TextView
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.extensions.toTestFormat
import com.torrorix.stubs.server.ProgrammeServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.torrorix.android.reliant.ui.home.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    /** Today's tests then "08:00-09:00" on the other six days, Monday first, as the stand-in takes them. */
    private fun week(today: String) = (1..7).joinToString(";") { if (it == LocalDate.now().dayOfWeek.value) today else "08:00-09:00" }

    /**
     * Reads a child TextView's text by id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()


    @Test
    fun weekIsClassifiedAndRefreshShowsTheNewTests() {
        // Saved, so it can be restored in finally.
        val zone = TimeZone.getDefault()
        val server = ProgrammeServer().start(0)
        try {
            // The wall clock at about noon, so today has windows behind and ahead.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(12 - Instant.now().atZone(ZoneOffset.UTC).hour)))
            // Both the paid-until and programme end dates are 90 days ahead.
            val end = ZonedDateTime.now().plusDays(90)
            server.addParticipant(ProgrammeServer.Participant(code = "123456", password = "pw", programId = "P-1",
                paidUntilMillis = end.toInstant().toEpochMilli(), endDateMillis = end.toInstant().toEpochMilli(),
                schedule = week("09:00-09:30,10:00-10:30,11:00-13:59,15:00-16:00")))
            System.setProperty("reliant.api.url", server.url)
            RealmStore.removeAll() // a fresh install: the Realm stand-in keeps its store for the process (cleared after too)
            ProfileRepo().activate("123456", true).blockingFirst()
            // Local midnight in the shifted zone.
            val midnight = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
            // A result at 10:15 falls inside 10:00-10:30, so that window counts as DONE.
            TestResultRepo().save(TestResult(date = midnight.plusMinutes(10 * 60 + 15), test = BAC(value = 0.0)))

            val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
            val list = activity.binding.scheduledTests
            fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            fun statuses() = rows().map { it.text(R.id.textview_test_status) }
            // Ten rows: today's four plus one for each of the six other days; at least four
            // children must be laid out before statuses are read.
            assertTrue(waitFor { list.adapter!!.itemCount == 10 && statuses().size >= 4 })

            // 09:00 passed without a result, 10:00 has one, local noon is inside 11:00-13:59, and
            // 15:00 is ahead.
            assertEquals(listOf("MISSED", "DONE", "NOW", "UPCOMING"), statuses().take(4))
            assertEquals("TODAY", rows()[0].text(R.id.textview_header))
            assertEquals(activity.getString(R.string.schedule_program_end, activity.binding.vm!!.programEnd),
                activity.binding.textviewProgramEnd.text.toString())

            // Changed on the server before the refresh, so the new list can only come from a
            // reload.
            server.participant("123456")!!.schedule = week("17:00-17:30")
            assertEquals(View.VISIBLE, activity.binding.toolbar.binding.iconImage.visibility)
            activity.binding.toolbar.binding.iconImage.performClick()
            // One window per day gives seven rows.
            assertTrue(waitFor { list.adapter!!.itemCount == 7 && statuses().isNotEmpty() })

            assertEquals("UPCOMING", statuses()[0])
            // The row shows the start time without spaces.
            assertEquals(midnight.plusHours(17).toTestFormat().replace(" ", ""),
                rows()[0].text(R.id.textview_test_window_start_time))
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("schedule_refreshed") })
        } finally {
            TimeZone.setDefault(zone)
            RealmStore.removeAll()
            server.stop()
        }
    }
}
