/*
 * Unit-tests the framing of BLE messages and the parsing of Response payloads without a device.
 * Frames are built from a Request and parsed back, and damaged copies are checked to be rejected.
 * Raw responses are built as an id byte followed by payload bytes, and each parsed result is
 * checked for its state, errors, converted readings, dates and pass-through bytes, including the
 * payloads that must be rejected.
 */
package com.torrorix.android.device.bluetooth

import com.torrorix.android.device.bluetooth.Request.MessageId
import com.torrorix.android.device.bluetooth.Response.MainStateMachine
import com.torrorix.android.device.bluetooth.Response.Result
import com.torrorix.android.domain.entities.DeviceError.CriticalError
import com.torrorix.android.domain.entities.DeviceError.TestError
import java.nio.ByteBuffer
import java.util.Date
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FrameAndResponseTest {

    /**
     * Each payload Int is cut to its low byte, so values such as 0xCC can be written unsigned.
     */
    private fun response(id: MessageId, vararg payload: Int) =
        Response(byteArrayOf(id.value.toByte()) + ByteArray(payload.size) { payload[it].toByte() })

    /**
     * Yields null when the data stream payload is rejected, which the null checks below rely on.
     */
    private fun stream(vararg payload: Int) = response(MessageId.DATA_STREAM, *payload).result as Result.DataStream?

    @Test
    fun framesCarryLengthAndChecksumAndRejectDamage() {
        val frame = BleMessage(EliteMessage(Request(MessageId.REQUEST_BATTERY)))
        // The checksum is 0xFF xored with every byte before it; the second byte, 4, matches the
        // frame's byte count.
        val checksum = (0xFF xor 0x0A xor 0x04 xor 0x31).toByte()
        assertArrayEquals(byteArrayOf(0x0A, 0x04, 0x31, checksum), frame.data)

        // A byte past the stated length is ignored, and innerData is only the byte between the
        // header and the checksum.
        val parsed = BleMessage(frame.data + byteArrayOf(0x55))
        assertTrue(parsed.isValid)
        assertArrayEquals(byteArrayOf(0x31), parsed.innerData)

        // Changing the checksum, the first byte or the length byte each makes the frame invalid.
        assertFalse(BleMessage(byteArrayOf(0x0A, 0x04, 0x31, (checksum + 1).toByte())).isValid)
        assertFalse(BleMessage(byteArrayOf(0x0B, 0x04, 0x31, checksum)).isValid)
        assertFalse(BleMessage(byteArrayOf(0x0A, 0x05, 0x31, checksum)).isValid)
    }

    @Test
    fun dataStreamStatesNeedTheirLengthAndKnownHeader() {
        assertEquals(MainStateMachine.COMMAND, stream(0, MainStateMachine.COMMAND.value)!!.msm)
        // ANALYZED with only three bytes after the state is too short; the reading below needs
        // four.
        assertNull(stream(0, MainStateMachine.ANALYZED.value, 0, 0, 0))
        // A first byte of 9 instead of 0 is rejected, as is an unknown state value of 0x33.
        assertNull(stream(9, MainStateMachine.COMMAND.value))
        assertNull(stream(0, 0x33))

        val failure = stream(0, MainStateMachine.FAILURE.value, 1, CriticalError.PUMP_FIRE.value.toInt())!!
        assertEquals(MainStateMachine.FAILURE, failure.msm)
        assertEquals(CriticalError.PUMP_FIRE, failure.criticalError)
        assertEquals(TestError.EXHALE_TOO_SHORT, stream(0, MainStateMachine.ERROR.value, 2)!!.testError)
        // An unrecognised error code maps to TestError.NONE rather than rejecting the payload.
        assertEquals(TestError.NONE, stream(0, MainStateMachine.ERROR.value, 9)!!.testError)
    }

    @Test
    fun readingsAreConvertedToAppUnits() {
        // ANALYZED: 380 ug/L of breath is 79.8 mg/dL.
        assertEquals(79.8, stream(0, MainStateMachine.ANALYZED.value, 0, 0, 0x01, 0x7C)!!.bac!!, 1e-9)

        // EXHALING: 14 psi absolute is zero pressure; far above is clamped at 100.
        val exhaling = ByteBuffer.allocate(13).put(MessageId.DATA_STREAM.value.toByte()).put(0).put(MainStateMachine.EXHALING.value.toByte())
        // The pressure is a 32-bit big-endian value at offset 9 of the 13-byte message: 140000
        // gives 0.0 and 400000 is clamped to 100.0.
        exhaling.putInt(9, 140000)
        assertEquals(0.0, (Response(exhaling.array()).result as Result.DataStream).pressure!!, 1e-9)
        exhaling.putInt(9, 400000)
        assertEquals(100.0, (Response(exhaling.array()).result as Result.DataStream).pressure!!, 1e-9)

        // Battery counts give a percentage within 0..100; the thermistor reading of mapping
        // entry 60 (1124.29 mV) is 20 degrees.
        val battery = response(MessageId.RECEIVE_BATTERY, 0x01, 0x00, 0x01, 0xCC).result as Result.ReceiveBattery
        // Bytes 0x01 0x00 are 256 counts: 256 * 2.5 / 283.648 / 3.0 * 100 is about 75.2 percent.
        // Bytes 0x01 0xCC are 460, which gives 20 degrees.
        assertEquals(256 * 2.5 / 283.648 / 3.0 * 100.0, battery.battery, 1e-9)
        assertEquals(20.0, battery.temperature, 0.05)
        // 0x7F00 counts clamp to 100 and 0xFFFF gives 0, the bottom of the range.
        assertEquals(100.0, (response(MessageId.RECEIVE_BATTERY, 0x7F, 0, 0, 0).result as Result.ReceiveBattery).battery, 1e-9)
        assertEquals(0.0, (response(MessageId.RECEIVE_BATTERY, 0xFF, 0xFF, 0, 0).result as Result.ReceiveBattery).battery, 1e-9)
    }

    @Test
    fun calibrationDateAndHighIdsParse() {
        @Suppress("DEPRECATION")
        assertEquals(Date(124, 2, 15), (response(MessageId.RECEIVE_CALIBRATION_DATE, 15, 3, 24).result as Result.CalibrationDate).date)
        // A year byte of 0 gives Date(0), and a payload with only day and month is invalid.
        assertEquals(Date(0), (response(MessageId.RECEIVE_CALIBRATION_DATE, 15, 3, 0).result as Result.CalibrationDate).date)
        assertFalse(response(MessageId.RECEIVE_CALIBRATION_DATE, 15, 3).isValid)

        // The encrypted BAC bytes are kept exactly as received.
        val bac = response(MessageId.RECEIVE_ENCRYPTED_BAC, 0x9A, 0x01).result as Result.ReceiveEncryptedBAC
        assertArrayEquals(byteArrayOf(0x9A.toByte(), 0x01), bac.bac)
    }
}
