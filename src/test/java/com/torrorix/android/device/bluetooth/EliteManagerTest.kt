package com.torrorix.android.device.bluetooth

import android.app.Application
import android.os.Looper
import com.jakewharton.threetenabp.AndroidThreeTen
import com.jalvefen.blueteeth.Blueteeth
import com.torrorix.android.device.bluetooth.Response.MainStateMachine
import com.torrorix.android.device.bluetooth.utils.decryptWith
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.torrorix.stubs.elite.EliteStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EliteManagerTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun scansConnectsStreamsTestsAndCloses() {
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        // The blank and normal readings set here come back unchanged as the bac of the blank and
        // normal ANALYZED states.
        val standIn = EliteStandIn(serialNumber = "E2000042").apply { battery = 60; blankBac = 0.42; bac = 21.0 }
        Blueteeth.register(standIn)
        EliteManager.init(RuntimeEnvironment.getApplication())

        val found = EliteManager.scan().test()
        idle()
        val elite = found.values().single()
        assertEquals(standIn.address, elite.macAddress)

        val states = EliteManager.connect(elite).test()
        idle()
        states.assertValues(ConnectionState.CONNECTING, ConnectionState.CONNECTED)
        val peripheral = EliteManager.selectedPeripheral!!
        assertEquals("E2000042", peripheral.serialNumber)
        assertEquals(standIn.softwareVersion, peripheral.softwareVersion)
        // Compared by epoch day, so the time of day and zone of the converted date do not matter.
        assertEquals(standIn.calibrationDate.toEpochDay(), peripheral.calibrationDate.asZonedDateTime().toLocalDate().toEpochDay())
        assertFalse(peripheral.isCalibrationExpired)

        val battery = peripheral.battery.test()
        peripheral.requestBattery()
        idle()
        battery.assertValue(60)

        val stream = peripheral.resultObservable.test()
        peripheral.startStreaming()
        idle()
        peripheral.startBlankTest()
        idle()
        peripheral.startNormalTest()
        idle()
        // A blank test yields COMMAND, ANALYZING, ANALYZED; a normal test yields COMMAND, READY,
        // EXHALING, ANALYZING, ANALYZED, eight states in all.
        assertEquals(listOf(MainStateMachine.COMMAND, MainStateMachine.ANALYZING, MainStateMachine.ANALYZED,
                            MainStateMachine.COMMAND, MainStateMachine.READY, MainStateMachine.EXHALING,
                            MainStateMachine.ANALYZING, MainStateMachine.ANALYZED),
                     stream.values().map { it.msm })
        // Index 2 is the blank test's ANALYZED state, which carries blankBac.
        assertEquals(0.42, stream.values()[2].bac!!, 0.001)
        assertEquals(21.0, stream.values().last().bac!!, 0.001)

        var encrypted = byteArrayOf()
        peripheral.requestEncryptedBac { encrypted = it }
        idle()
        assertEquals(100, ByteBuffer.wrap(encrypted.decryptWith(standIn.key)).short.toInt())

        peripheral.stopStreaming()
        peripheral.startNormalTest()
        idle()
        // After stopStreaming the extra normal test adds nothing, so the count stays at the eight
        // states above.
        assertEquals(8, stream.valueCount())

        EliteManager.close()
        idle()
        assertFalse(peripheral.isConnected())
        // blockingFirst expects connectionObservable to hand back its latest state, DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, EliteManager.connectionObservable.blockingFirst())
    }
}
