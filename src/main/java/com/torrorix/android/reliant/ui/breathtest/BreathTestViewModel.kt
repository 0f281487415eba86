/*
 * Runs one breath-test session on an ElitePeripheral: a blank test must pass before a normal test
 * is started, and each outcome becomes a TestResult that LabelTestUseCase labels and
 * TestResultDataSource saves. Device callbacks (ready, inProgress, stop, analyzing, analyzed,
 * error, failure) set the bindable dataPoint, pressure and text that the chart observes.
 * handleCommand starts whichever test testProgress asks for, and analyzed and error move that
 * state on. shouldSave, armed by ready, gates the encrypted-BAC request in analyzed and the saves
 * in error and failure. The session ends through stopTesting, which stops streaming and navigates
 * back, with an error after three counted failures or a saved critical failure.
 */
package com.torrorix.android.reliant.ui.breathtest

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.device.bluetooth.ElitePeripheral
import com.torrorix.android.device.logging.LoggerControls
import com.torrorix.android.device.logging.RemoteLogger
import com.torrorix.android.domain.datasources.EliteDataSource
import com.torrorix.android.domain.datasources.ProfileDataSource
import com.torrorix.android.domain.datasources.TestResultDataSource
import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.BACUnit
import com.torrorix.android.domain.entities.DeviceError
import com.torrorix.android.domain.entities.Location
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.domain.usecases.LabelTestUseCase
import com.torrorix.android.reliant.BR
import com.torrorix.android.reliant.views.charts.BreathTestChartView

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

/**
 * The repositories default to concrete implementations, and the default labeller uses the same
 * testResultRepo that results are saved to. profileRepo and eliteRepo are read only once, during
 * construction.
 */
class BreathTestViewModel constructor(val peripheral: ElitePeripheral,
                                      private val navigator: Navigator,
                                      private val camera: Camera,
                                      private val testType:TestType = TestType.VOLUNTEERED,
                                      profileRepo:ProfileDataSource = ProfileRepo(),
                                      eliteRepo:EliteDataSource = EliteRepo(),
                                      private val testResultRepo: TestResultDataSource = TestResultRepo(),
                                      private val labeller: LabelTestUseCase = LabelTestUseCase(testResultRepo),
                                      private val logger: LoggerControls) : BaseObservable() {

    /**
     * Used as the temperature of both BAC readings in createTestResult; null is recorded as 0.0.
     */
    var lastTemperature: Double? = null
    var lastBattery: Double? = null
    /**
     * The raw reading from the latest analyzed blank test. It stays 0.0 until one arrives and is
     * written as blankTest into every result, failed ones included.
     */
    private var lastBlankTestValue = 0.0

    /**
     * Counts blank-test fails and saved test errors. Only a passing blank test resets it. Example:
     * two blank fails and then an error while shouldSave is true bring it to 3, and the session
     * ends with an error.
     */
    private var failureCounter = 0

    interface Navigator {
        fun navigateBack()
        fun navigateBackWithError()
    }

    interface Camera {
        fun capture()
    }

    /**
     * handleCommand moves a NEEDS_ state to its IN_PROGRESS state. analyzed and error move it back
     * or on.
     */
    private enum class TestProgress {
        NEEDS_BLANK_TEST,
        BLANK_TEST_IN_PROGRESS,
        NEEDS_NORMAL_TEST,
        NORMAL_TEST_IN_PROGRESS,
    }
    private val profile = profileRepo.retrieve()
    private val elite = eliteRepo.retrieve()
    /**
     * Template that createTestResult copies; the profile limit and elite are fixed at
     * construction.
     */
    private val baseTestResult = TestResult(limit = profile.limit,
                                            elite = elite,
                                            type = testType)

    /**
     * The setters notify only on a real change.
     */
    @Bindable
    var dataPoint: BreathTestChartView.DataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.LOADING)
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.dataPoint)
            }
        }

    @Bindable
    var pressure: Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.pressure)
            }
        }

    @Bindable
    var text: String = ""
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.text)
            }
        }

    /**
     * True from requestEncryptedBac until its callback runs.
     */
    private var encryptedBacInTransit = false
    private var shouldSave = false
    /**
     * Makes inProgress call camera.capture once per ready cycle. It starts true, so the first
     * exhale captures even before ready.
     */
    private var shouldCapturePhoto = true
    /**
     * ready sets this to an empty array; createTestResult reads it as the default image.
     */
    var imageData: ByteArray? = null
    var location: Location? = null

    /**
     * Compared with the raw bac passed to analyzed, before any unit conversion: 3.0 fails and 2.99
     * passes.
     */
    private val blankTestFailureLimit = 3.0
    private var testProgress  = TestProgress.NEEDS_BLANK_TEST

    /**
     * Every state method calls this first, so a message never outlives a state change.
     */
    fun reset() {
        text = ""
    }

    fun loading() {
        reset()
        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.LOADING)
    }

    /**
     * Arms a new cycle: a result may be saved once, a photo taken once, and the image starts
     * empty.
     */
    fun ready() {
        reset()
        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.READY)
        shouldSave = true
        shouldCapturePhoto = true
        imageData = byteArrayOf()
        logger.logEvent(RemoteLogger.Event.BREATH_TEST_READY)
    }

    /**
     * A null press leaves pressure unchanged. Otherwise the value is truncated, so 12.9 shows as
     * 12.
     */
    fun inProgress(press: Double? = 0.0) {
        reset()
        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.EXHALING)
        press?.let { pressure = it.toInt() }
        if (shouldCapturePhoto) {
            camera.capture()
            shouldCapturePhoto = false
        }
    }

    fun stop() {
        reset()
        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.STOP)
    }

    fun analyzing() {
        reset()

        //We dont want the chart to go into the analyzing state until we have given
        //the blank test a fail or pass result. That happens in the 'analyzed' phase
        if(testProgress == TestProgress.BLANK_TEST_IN_PROGRESS) {
            return
        }

        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.ANALYZING)
    }

    /**
     * A null bac changes nothing, including testProgress.
     */
    fun analyzed(bac: Double?) {
        Timber.i("BreathTest analyzed with BAC $bac")
        if (bac == null) {
            Timber.e("BAC is nil during 'analyzed' phase")
            return
        }

        if(testProgress == TestProgress.BLANK_TEST_IN_PROGRESS) {
            lastBlankTestValue = bac
            Timber.i("Blank Test with BAC $lastBlankTestValue")

            if(lastBlankTestValue >= blankTestFailureLimit) {
                dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.ERROR, error = DeviceError.TestError.BLANK_TEST_FAIL.toString())

                // The failed result stores bac -1.0 and 16 zero bytes, while blankTest holds the
                // failing reading.
                val testResult = createFailedTestResult(DeviceError.TestError.BLANK_TEST_FAIL)

                val type = labeller.execute(testResult)
                val labelledResult = testResult.copy(type = type)
                Timber.i("BlankTest Fail: Type was ${testResult.type}, is now ${labelledResult.type}")
                testResultRepo.save(labelledResult)

                //Consecutive failure check
                failureCounter++
                testProgress = TestProgress.NEEDS_BLANK_TEST // Ask for another Blank Test
                // Blank fails are saved whatever shouldSave is, so a third fail ends the session
                // even before ready.
                if (failureCounter >= 3) {
                    stopTesting(true, peripheral, navigator)
                }
            } else {
                //Blank Test passed, do a normal test next
                failureCounter = 0
                testProgress = TestProgress.NEEDS_NORMAL_TEST
            }
            // A blank reading is never saved as the result.
            return
        }

        // Only one encrypted-BAC request may be outstanding: shouldSave is cleared and
        // encryptedBacInTransit set before the request, so a repeated analyzed call while waiting
        // saves nothing.
        if (shouldSave && !encryptedBacInTransit) {
            shouldSave = false
            encryptedBacInTransit = true
            dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.DONE)

            // The callback captures this call's bac, so the saved reading is the one that
            // triggered the request.
            peripheral.requestEncryptedBac({
                Timber.i("Encrypted BAC received ${it.contentToString()}")
                encryptedBacInTransit = false
                dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.DONE)

                val testResult = createTestResult(it,bac = bac)
                val type = labeller.execute(testResult)

                // A retest label is logged as a failed test and any other label as passed.
                when(type.isRetest()){
                    true -> logger.logEvent(RemoteLogger.Event.BREATH_TEST_FAILED)
                    false -> logger.logEvent(RemoteLogger.Event.BREATH_TEST_PASSED)
                }

                val labelledResult = testResult.copy(type = type)
                Timber.i("Encrypted BAC: Type was ${testResult.type}, is now ${labelledResult.type}")
                testResultRepo.save(labelledResult)

                // The success path returns without error; failureCounter is not reset here.
                stopTesting(false, peripheral, navigator)
            })
        }
    }

    fun error(reason: DeviceError.TestError) {
        reset()
        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.ERROR, error = reason.toString())
        logger.logEvent(RemoteLogger.Event.BREATH_TEST_ERROR)

        // The failed test is asked for again with the next command.
        if (testProgress == TestProgress.BLANK_TEST_IN_PROGRESS) testProgress = TestProgress.NEEDS_BLANK_TEST
        if (testProgress == TestProgress.NORMAL_TEST_IN_PROGRESS) testProgress = TestProgress.NEEDS_NORMAL_TEST

        // With shouldSave false (already saved this cycle, or ready not reached) the error is only
        // shown, and it is not counted.
        if (!shouldSave) return
        shouldSave = false

        val testResult = createFailedTestResult(reason)
        val labelledResult = testResult.copy(type = labeller.execute(testResult))
        Timber.i("Error: Type was ${testResult.type}, is now ${labelledResult.type}")

        testResultRepo.save(labelledResult)

        failureCounter++
        if (failureCounter >= 3) {
            stopTesting(true, peripheral, navigator)
        }
    }

    /**
     * A critical error leaves testProgress as it is. It ends the session only if shouldSave was
     * true; otherwise it is just displayed.
     */
    fun failure(reason: DeviceError.CriticalError) {
        reset()

        dataPoint = BreathTestChartView.DataPoint(BreathTestChartView.DataPoint.State.ERROR)
        logger.logEvent(RemoteLogger.Event.BREATH_TEST_ERROR)

        if (!shouldSave) return
        shouldSave = false

        val testResult = createFailedTestResult(criticalError = reason)
        val labelledResult = testResult.copy(type = labeller.execute(testResult))
        Timber.i("Critical Error: Type was ${testResult.type}, is now ${labelledResult.type}")

        testResultRepo.save(labelledResult)

        stopTesting(true, peripheral, navigator)
    }

    /**
     * While a test is in progress, a command is only logged, so repeated commands never restart
     * the running test.
     */
    fun handleCommand() {
        when(testProgress) {
            TestProgress.NEEDS_BLANK_TEST      -> { peripheral.startBlankTest()
                                                    testProgress = TestProgress.BLANK_TEST_IN_PROGRESS }
            TestProgress.NEEDS_NORMAL_TEST     -> { peripheral.startNormalTest()
                                                    testProgress = TestProgress.NORMAL_TEST_IN_PROGRESS }
            else                               -> { Timber.d("Default: $testProgress") }
        }
    }

    /**
     * Streaming is stopped before navigating away.
     */
    private fun stopTesting(withError: Boolean, peripheral: ElitePeripheral, navigator: Navigator) {
        peripheral.stopStreaming()

        if (withError)
            navigator.navigateBackWithError()
        else
            navigator.navigateBack()
    }

    /**
     * Any error not given is recorded as NONE. bac -1.0 and 16 zero bytes go in place of a real
     * reading and encrypted value.
     */
    private fun createFailedTestResult(testError: DeviceError.TestError? = null, criticalError: DeviceError.CriticalError? = null) =
            createTestResult(testError = testError ?: DeviceError.TestError.NONE,
                             criticalError = criticalError ?: DeviceError.CriticalError.NONE,
                             encryptedValue = ByteArray(16),
                             bac = -1.0)

    private fun createTestResult(encryptedValue: ByteArray?,
                                 image: ByteArray? = imageData,
                                 bac: Double = -1.0,
                                 testError: DeviceError.TestError = DeviceError.TestError.NONE,
                                 criticalError: DeviceError.CriticalError = DeviceError.CriticalError.NONE,
                                 type:TestType = this.testType): TestResult {
        val temperature: Double = lastTemperature ?: 0.0
        // Both readings are converted to micrograms per litre; blankBAC comes from the last blank
        // test, or 0.0 if none was analyzed.
        val blankBAC = BACUnit.convertFromBac(lastBlankTestValue, BACUnit.MICROGRAMS_PER_LITRE)
        val regular = BACUnit.convertFromBac(bac, to = BACUnit.MICROGRAMS_PER_LITRE)

        // Inside with, the copy is made from the template. location is qualified with
        // this@BreathTestViewModel so that the view model's property is read, falling back to
        // Location(1.0, 1.0). Each ZonedDateTime.now() call reads the clock on its own.
        return with(baseTestResult) {
            copy(
                date = ZonedDateTime.now(),
                blankTest = BAC(ZonedDateTime.now(), blankBAC, BACUnit.MICROGRAMS_PER_LITRE, temperature),
                test = BAC(ZonedDateTime.now(), regular, BACUnit.MICROGRAMS_PER_LITRE, temperature),
                image = image ?: byteArrayOf(),
                encryptedValue = encryptedValue ?: byteArrayOf(),
                testError = testError,
                criticalError = criticalError,
                type = type,
                location = this@BreathTestViewModel.location ?: Location(1.0, 1.0),
            )
        }
    }
}
