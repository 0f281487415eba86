// Stand-in for the Elite breathalyser (a device; there is no hardware here). Once registered with
// Blueteeth.register it is found by scans under its name and MAC address, and it answers the frames
// the app writes with frames built by the app's own Request / EliteMessage / BleMessage framing:
// serial number, software version, calibration date, battery, and the last reading encrypted with
// the app's encryptWith. While streaming it sends DATA_STREAM frames: COMMAND while it waits for an
// order; a blank test goes ANALYZING, ANALYZED (blank reading), COMMAND; a normal test goes READY,
// EXHALING, ANALYZING, ANALYZED (BAC), or ends in ERROR (back to COMMAND after 2 s) or FAILURE. What it
// measures is whatever its caller sets; BAC values are in the app's base unit (mg/dL).
package com.torrorix.stubs.elite

import android.os.Handler
import android.os.Looper
import com.jalvefen.blueteeth.Blueteeth
import com.torrorix.android.device.bluetooth.BleMessage
import com.torrorix.android.device.bluetooth.ElitePeripheral.TestCommand
import com.torrorix.android.device.bluetooth.EliteMessage
import com.torrorix.android.device.bluetooth.Request
import com.torrorix.android.device.bluetooth.Request.MessageId
import com.torrorix.android.device.bluetooth.Response
import com.torrorix.android.device.bluetooth.Response.MainStateMachine
import com.torrorix.android.device.bluetooth.utils.encryptWith
import com.torrorix.android.domain.entities.BACUnit
import com.torrorix.android.domain.entities.DeviceError.CriticalError
import com.torrorix.android.domain.entities.DeviceError.TestError
import java.nio.ByteBuffer
import java.security.SecureRandom
import kotlin.math.ceil
import kotlin.math.roundToInt
import org.threeten.bp.LocalDate

class EliteStandIn(val serialNumber: String = "E1000001",
                   override val name: String = "Elite $serialNumber",
                   override val address: String = "E1:17:E0:00:00:01",
                   val key: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }) : Blueteeth.Radio {

    var softwareVersion = "1.0.0"
    var calibrationDate: LocalDate = LocalDate.now().minusMonths(1)
    var battery = 80
    var temperature = 20
    var pressure = 20.0
    var blankBac = 0.0
    var bac = 0.0
    var exhaleError = TestError.NONE
    var criticalFailure = CriticalError.NONE

    var streaming = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val awaitOrder = Runnable { stream(MainStateMachine.COMMAND) }
    private var notify: ((ByteArray) -> Unit)? = null
    private var lastReading = 0.0

    override fun onConnected(notify: (ByteArray) -> Unit) {
        this.notify = notify
    }

    override fun onDisconnected() {
        notify = null
        streaming = false
        handler.removeCallbacks(awaitOrder)
    }

    override fun onWrite(data: ByteArray) {
        val frame = BleMessage(data)
        if (!frame.isValid) return
        val request = Request(frame.innerData)
        val argument = request.data.getOrNull(1)

        when (request.messageId) {
            MessageId.REQUEST_SERIAL_NUMBER -> reply(MessageId.RECEIVE_SERIAL_NUMBER, serialNumber.toByteArray())
            MessageId.REQUEST_SOFTWARE_VERSION -> reply(MessageId.RECEIVE_SOFTWARE_VERSION, softwareVersion.toByteArray())
            MessageId.REQUEST_CALIBRATION_DATE -> reply(MessageId.RECEIVE_CALIBRATION_DATE, with(calibrationDate) {
                byteArrayOf(dayOfMonth.toByte(), monthValue.toByte(), (year - 2000).toByte())
            })
            MessageId.REQUEST_BATTERY -> reply(MessageId.RECEIVE_BATTERY,
                ByteBuffer.allocate(4).putShort(batteryBits()).putShort(temperatureBits()).array())
            MessageId.REQUEST_ENCRYPTED_BAC -> reply(MessageId.RECEIVE_ENCRYPTED_BAC,
                ByteBuffer.allocate(16).putShort(bacBits(lastReading)).array().encryptWith(key))
            MessageId.UPDATE_STATE_NOTIFICATIONS -> {
                streaming = argument != 0.toByte()
                if (!streaming) handler.removeCallbacks(awaitOrder)
                stream(MainStateMachine.COMMAND)
            }
            MessageId.RUN_TEST -> when (argument) {
                TestCommand.AWAIT.value -> {
                    handler.removeCallbacks(awaitOrder)
                    stream(MainStateMachine.COMMAND)
                }
                TestCommand.BLANK.value -> blankTest()
                TestCommand.NORMAL.value -> normalTest()
            }
            else -> {}
        }
    }

    private fun blankTest() {
        lastReading = blankBac
        stream(MainStateMachine.ANALYZING, 9) { putShort(5, batteryBits()).putShort(7, temperatureBits()) }
        stream(MainStateMachine.ANALYZED, 6) { putShort(4, bacBits(blankBac)) }
        stream(MainStateMachine.COMMAND)
    }

    private fun normalTest() {
        stream(MainStateMachine.READY, 12) { putShort(8, batteryBits()).putShort(10, temperatureBits()) }
        if (criticalFailure != CriticalError.NONE) {
            stream(MainStateMachine.FAILURE, 4) { put(2, 1).put(3, criticalFailure.value) }
            return
        }
        stream(MainStateMachine.EXHALING, 12) {
            putShort(4, batteryBits()).putShort(6, temperatureBits()).putInt(8, pressureBits())
        }
        if (exhaleError != TestError.NONE) {
            stream(MainStateMachine.ERROR, 3) { put(2, exhaleError.value) }
            handler.postDelayed(awaitOrder, 2000)
            return
        }
        lastReading = bac
        stream(MainStateMachine.ANALYZING, 9) { putShort(5, batteryBits()).putShort(7, temperatureBits()) }
        stream(MainStateMachine.ANALYZED, 6) { putShort(4, bacBits(bac)) }
    }

    private fun stream(msm: MainStateMachine, size: Int = 2, fields: ByteBuffer.() -> Unit = {}) {
        if (!streaming) return
        val payload = ByteBuffer.allocate(size)
            .put(0, Response.DeviceState.NORMAL.value)
            .put(1, msm.value.toByte())
            .apply(fields)
        reply(MessageId.DATA_STREAM, payload.array())
    }

    private fun reply(messageId: MessageId, payload: ByteArray) {
        notify?.invoke(BleMessage(EliteMessage(Request(messageId, payload))).data)
    }

    // Raw readings as the device's sensors report them: battery ADC counts (3 V cell, 2.5 V
    // reference), thermistor ADC counts, pressure in 1/10000 psi absolute, breath alcohol in ug/L.
    private fun batteryBits() = (battery / 100.0 * 3.0 * 283.648 / 2.5).roundToInt().toShort()

    private fun temperatureBits(): Short {
        val index = (temperature - Response.temperatureOffset).toInt().coerceIn(0, Response.temperatureMapping.lastIndex)
        return ceil(Response.temperatureMapping[index] * 1024.0 / 2500.0).toInt().toShort()
    }

    private fun pressureBits() = ((14.0 + pressure / 11.1) * 10000.0).roundToInt()

    private fun bacBits(value: Double) = BACUnit.convertFromBac(value, BACUnit.MICROGRAMS_PER_LITRE).roundToInt().toShort()
}
