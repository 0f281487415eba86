/*
 * Checks the repositories from RepoModule against an in-process ProgrammeServer stub and a Realm
 * cache. setUp registers one participant, points the "reliant.api.url" system property at the
 * stub, then initialises and empties RealmStore, so every test starts from a blank cache and a
 * known server record. Most tests call activate first, which caches the profile that the later
 * refresh, schedule and upload calls are checked against. The test that stops the server shows
 * that failed refreshes leave the cached profile and schedule readable.
 */
package com.torrorix.android.data.repositories

import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.Elite
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.reliant.di.CacheModule
import com.torrorix.android.reliant.di.RepoModule
import com.torrorix.stubs.server.ProgrammeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.TimeUnit

class RepositoriesTest {
    private val code = "123456"
    private val server = ProgrammeServer().start(0)
    private val repos = RepoModule()

    @Before
    fun setUp() {
        // The schedule string splits on ";" into seven days: Monday has two slots, the repeated
        // part gives the next four days one slot each, Saturday is empty and Sunday has
        // 10:00-11:00. The program end of 1924992000000 ms is checked later as 1924992000 epoch
        // seconds.
        server.addParticipant(ProgrammeServer.Participant(code, "Sam", "sam@mail.example", 0.02, "pw1", "P-1",
            paidUntilMillis = 1924992000000, schedule = "08:00-09:00,20:00-21:00" + ";07:00-08:00".repeat(4) + ";;10:00-11:00", endDateMillis = 1924992000000))
        // This is set before any repository call so the repositories reach this stub's url.
        System.setProperty("reliant.api.url", server.url)
        RealmStore.init(CacheModule().emptyTestInstance())
        // Clears whatever an earlier test left in the cache, so results and profiles never carry
        // over.
        RealmStore.removeAll()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Activates the registered code and blocks for the profile; the true flag is passed as given.
     */
    private fun activate() = repos.provideProfileRepo().activate(code, true).blockingFirst()

    @Test
    fun activateKnownCodeCachesProfileAndUnknownCodeGivesNone() {
        assertTrue(activate().isValid)
        assertEquals("P-1", repos.provideProfileRepo().retrieve().programId)
        // An unknown code may either error or emit a profile; onErrorReturnItem turns an error
        // into a default Profile, and the assertion expects an invalid profile either way.
        assertFalse(repos.provideProfileRepo().activate("999999", false).onErrorReturnItem(Profile()).blockingFirst().isValid)
    }

    @Test
    fun refreshReturnsServerProfileAndSchedule() {
        activate()
        server.participant(code)!!.name = "Sam Renamed"
        assertEquals("Sam Renamed", repos.provideProfileRepo().refreshProfile().blockingFirst().name)

        val schedule = repos.provideScheduleRepo().refreshSchedule().blockingFirst()
        assertEquals(listOf(LocalTime.of(8, 0), LocalTime.of(20, 0)), schedule.week[DayOfWeek.MONDAY]!!.map { it.startTime.toLocalTime() })
        assertEquals(LocalTime.of(11, 0), schedule.week[DayOfWeek.SUNDAY]!!.single().endTime.toLocalTime())
        assertTrue(schedule.week[DayOfWeek.SATURDAY]!!.isEmpty())
        // Every test slot's start date must fall on the weekday it is stored under.
        assertTrue(schedule.week.all { (day, tests) -> tests.all { it.startTime.dayOfWeek == day } })
        assertEquals(1924992000L, schedule.programEnd.toEpochSecond())
    }

    @Test
    fun failedRefreshKeepsTheCachedProfileAndSchedule() {
        activate()
        val profiles = repos.provideProfileRepo()
        val schedules = repos.provideScheduleRepo()
        schedules.refreshSchedule().blockingFirst()
        // With the stub stopped, both refresh calls below must fail.
        server.stop()

        // awaitDone bounds the wait at 15 seconds so a hanging request cannot stall the suite;
        // exactly one error is expected.
        assertEquals(1, profiles.refreshProfile().test().awaitDone(15, TimeUnit.SECONDS).errorCount())
        assertEquals("Sam", profiles.retrieveProfile().blockingFirst().name)
        assertEquals(1, schedules.refreshSchedule().test().awaitDone(15, TimeUnit.SECONDS).errorCount())
        // Monday still holds its two cached slots after the failed refresh.
        assertEquals(2, schedules.retrieveSchedule().blockingFirst().week[DayOfWeek.MONDAY]!!.size)
    }

    @Test
    fun savedResultsAreReadByDateRangeAndNotUploaded() {
        val now = ZonedDateTime.now()
        val old = TestResult(date = now.minusDays(3))
        val recent = TestResult(date = now.minusHours(1))
        repos.provideTestResultRepo().saveAll(listOf(old, recent))

        val results = repos.provideTestResultRepo()
        // Only the result from an hour ago falls in the one-day window; the one from three days
        // back is left out. Both remain not uploaded, listed oldest first.
        assertEquals(listOf(recent), results.retrieve(now.minusDays(1), now))
        assertEquals(listOf(old, recent), results.retrieveNotUploaded())
    }

    @Test
    fun uploadStoresResultOnServerAndMarksItUploaded() {
        activate()
        val results = repos.provideTestResultRepo()
        repos.provideEliteRepo().save(Elite(serialNumber = "E-1"))
        val result = TestResult(test = BAC(value = 0.01), limit = 0.02, elite = repos.provideEliteRepo().retrieve())
        results.save(result)
        // Pairing a second Elite after saving must not change the Elite stored with the result.
        repos.provideEliteRepo().save(Elite(serialNumber = "E-2")) // paired again before the upload

        assertTrue(results.upload(result).blockingGet())
        assertTrue(results.retrieveNotUploaded().isEmpty())
        assertEquals("P-1", server.uploads.single().get("pid").asString)
        // The upload carries E-1, the Elite saved with the result, not E-2, the one currently
        // stored.
        assertEquals("E-1", server.uploads.single().get("emuid").asString)
        assertEquals("E-2", repos.provideEliteRepo().retrieve().serialNumber)
    }
}
