package com.torrorix.android.reliant.ui.breathtest

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.jalvefen.blueteeth.Blueteeth
import com.torrorix.android.data.repositories.cache.RealmStore
import com.torrorix.android.data.repositories.memory.EliteMemoryDataSource
import com.torrorix.android.data.repositories.memory.ProfileMemoryDataSource
import com.torrorix.android.data.repositories.memory.TestResultMemoryDataSource
import com.torrorix.android.device.bluetooth.Elite
import com.torrorix.android.device.bluetooth.EliteManager
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.DeviceError.TestError
import com.torrorix.android.domain.entities.Profile
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.domain.usecases.LabelTestUseCase
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.views.charts.BreathTestChartView
import com.torrorix.stubs.elite.EliteStandIn
import com.torrorix.stubs.server.ProgrammeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BreathTestTest {
    private val standIn = EliteStandIn()
    private val server = ProgrammeServer().start(0)

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Before
    fun connectElite() {
        System.setProperty("reliant.api.url", server.url)
        // Clears the cache before saving the profile that supplies the limit.
        RealmStore.removeAll()
        // Results are stored in ug/L; the limit is read in the same unit.
        RealmStore.save(Profile(name = "Sam", limit = 20.0, programId = "P-1"))
        Blueteeth.register(standIn)
        EliteManager.connect(Elite(standIn.name, standIn.address))
        // Runs the queued connect work so selectedPeripheral is set before viewModel() reads it.
        idleFor(0)
    }

    @After
    fun stopServer() = server.stop()

    /** Starts the test as Home does and lets the stand-in run it; returns the screen and the day's results. */
    private fun breathTest(type: TestType? = null, millis: Long = 0): Pair<ActivityController<BreathTestActivity>, List<TestResult>> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(app, BreathTestActivity::class.java)
        // With no type extra the test is stored as VOLUNTEERED.
        type?.let { intent.putExtra(app.getString(R.string.extra_test_type), it) }
        val screen = Robolectric.buildActivity(BreathTestActivity::class.java, intent).setup()
        // The page loads (a WebView runs no script here; the calls to it are recorded).
        chart(screen).let { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        idleFor(millis)
        val now = ZonedDateTime.now()
        // Reads back everything saved in the last day.
        return screen to screen.get().testResultRepo.retrieve(now.minusDays(1), now).toList()
    }

    private fun chart(screen: ActivityController<BreathTestActivity>) =
        screen.get().findViewById<BreathTestChartView>(R.id.layout_chart_breath_test)!!

    @Test
    fun passThenRetestOverTheLimit() {
        // 2.1 / 0.21 = 10 ug/L, under the 20 ug/L limit, so the test passes.
        standIn.bac = 2.1 // 10 ug/L
        val (first, results) = breathTest()
        val passed = results.single()
        assertTrue(passed.passed)
        assertEquals(TestType.VOLUNTEERED, passed.type)
        assertEquals(10.0, passed.test.value, 0.5)
        assertEquals(20.0, passed.test.temperature, 0.5)
        assertTrue(passed.image.isNotEmpty())
        assertEquals(BreathTestChartView.DataPoint.State.DONE, chart(first).dataPoint.state)
        assertTrue(shadowOf(chart(first)).lastEvaluatedJavascript.startsWith("chart.update"))
        assertFalse(first.get().isFinishing)
        // The screen finishes three seconds after the result.
        idleFor(3000)
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()

        // Results are keyed by the (real) clock's second.
        Thread.sleep(1000)
        standIn.bac = 21.0 // 100 ug/L
        // 21.0 is 100 ug/L, over the limit, so the retest fails and keeps the type passed in.
        val (_, all) = breathTest(TestType.RETEST_5, 3000)
        assertEquals(2, all.size)
        assertFalse(all.last().passed)
        assertEquals(TestType.RETEST_5, all.last().type)
    }

    @Test
    fun threeExhaleErrorsEndWithError() {
        standIn.exhaleError = TestError.EXHALE_TOO_SHORT
        val (screen, results) = breathTest()
        assertEquals(TestError.EXHALE_TOO_SHORT, results.single().testError)
        // The stored value times 0.21 is -1, so the error result holds about -4.76 ug/L.
        assertEquals(-1.0, results.single().test.value * 0.21, 0.01)
        idleFor(2000)
        assertFalse(screen.get().isFinishing)
        idleFor(6000)
        // Still open at 2 s, finished by 8 s, with RESULT_ERROR set for the caller.
        assertTrue(screen.get().isFinishing)
        assertEquals(BreathTestActivity.RESULT_ERROR, shadowOf(screen.get()).resultCode)
    }

    /**
     * Counts navigation calls instead of leaving the screen.
     */
    private class Navigator : BreathTestViewModel.Navigator {
        var back = 0
        var error = 0
        override fun navigateBack() { back++ }
        override fun navigateBackWithError() { error++ }
    }

    private val saved = mutableListOf<TestResult>()
    private val navigator = Navigator()

    /**
     * Saves go to the saved list instead of the in-memory source; the camera captures nothing.
     */
    private fun viewModel() = BreathTestViewModel(EliteManager.selectedPeripheral!!, navigator, object : BreathTestViewModel.Camera {
            override fun capture() {}
        }, TestType.SCHEDULED, ProfileMemoryDataSource(), EliteMemoryDataSource(),
        object : TestResultDataSource by TestResultMemoryDataSource() {
            override fun save(testResult: TestResult) { saved += testResult }
        }, logger = MainApplication.loggingComponent.provideLogger())

    @Test
    fun blankTestFailsFromThreeAndFailuresEndTheTestAtThree() {
        val vm = viewModel()
        // A blank reading of 3.0 fails: two failures save two BLANK_TEST_FAIL results.
        repeat(2) { vm.handleCommand(); vm.analyzed(3.0) }
        assertEquals(listOf(TestError.BLANK_TEST_FAIL, TestError.BLANK_TEST_FAIL), saved.map { it.testError })
        vm.handleCommand(); vm.analyzed(2.99) // passes and clears the counter
        assertEquals(2, saved.size)

        vm.handleCommand()
        // Two soft exhales, each after ready, are counted and saved; the repeat below is neither
        // counted nor saved.
        repeat(2) { vm.ready(); vm.error(TestError.EXHALE_TOO_SOFT) }
        vm.error(TestError.EXHALE_TOO_SOFT) // a repeated error before the next ready is not counted
        assertEquals(0, navigator.error)
        vm.ready(); vm.error(TestError.EXHALE_TOO_HARD)
        assertEquals(5, saved.size)
        // The third counted failure saves a fifth result and navigates back with an error once.
        assertEquals(1, navigator.error)
    }

    @Test
    fun analyzedRequestsTheEncryptedBacOnce() {
        val vm = viewModel()
        vm.ready(); vm.handleCommand(); vm.analyzed(0.0) // the blank reading is not the result
        vm.handleCommand(); vm.ready()
        vm.analyzed(2.1); vm.analyzed(2.1)
        idleFor(0)
        assertEquals(TestType.SCHEDULED, saved.single().type)
        assertEquals(10.0, saved.single().test.value, 0.5)
        assertTrue(saved.single().encryptedValue.isNotEmpty())
        assertEquals(1, navigator.back)
    }

    @Test
    fun retestIsLabelledByWholeMinutesSinceTheDaysLastNonRetest() {
        // Eight o'clock today, the base for the labels below.
        val eight = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusHours(8)
        val results = TestResultMemoryDataSource()
        val labeller = LabelTestUseCase(results)
        fun label(minutes: Long, seconds: Long = 0, type: TestType = TestType.RETEST_5) =
            labeller.execute(TestResult(date = eight.plusMinutes(minutes).plusSeconds(seconds), type = type))

        // With no non-retest saved today the given type is kept.
        assertEquals(TestType.RETEST_15, label(0, type = TestType.RETEST_15)) // no non-retest today: the type stays
        results.save(TestResult(date = eight, type = TestType.SCHEDULED))
        // The retest at 8:06 does not move the base; minutes count from the scheduled test at
        // 8:00.
        results.save(TestResult(date = eight.plusMinutes(6), type = TestType.RETEST_5))
        // 9:59 gives RETEST_5, 10:00 and 14:59 give RETEST_10, 29:59 gives RETEST_15 and 30:00
        // gives RETEST_30.
        assertEquals(listOf(TestType.RETEST_5, TestType.RETEST_10, TestType.RETEST_10, TestType.RETEST_15, TestType.RETEST_30),
                     listOf(label(9, 59), label(10), label(14, 59), label(29, 59), label(30)))
        // A non-retest type is returned unchanged.
        assertEquals(TestType.VOLUNTEERED, label(12, type = TestType.VOLUNTEERED))
    }
}
