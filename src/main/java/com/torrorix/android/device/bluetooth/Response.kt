/*
 * Parses a raw message received over Bluetooth into a typed Result. The constructor reuses Request
 * to check and read the leading message code, strips that byte, and hands the rest to
 * createResult. createResult picks a decoder for each code and returns null for codes it does not
 * handle or for payloads too short to read. The object is valid only when both steps succeed.
 * Data-stream messages are split further by a device-state byte and a state-machine byte, and the
 * state-machine byte decides which payload offsets carry battery, temperature, pressure, BAC or
 * error codes.
 */
package com.torrorix.android.device.bluetooth

import com.torrorix.android.domain.entities.DeviceError.CriticalError
import com.torrorix.android.domain.entities.DeviceError.TestError
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Date
import timber.log.Timber

/**
 * Responses received from device Bluetooth interface.
 */
class Response {
    /**
     * Compared against the raw signed payload byte without masking, which matches because every
     * listed value lies between 0 and 2.
     */
    enum class DeviceState(val value: Byte) {
        NORMAL(0),
        CALIBRATION(1),
        CALIBRATION_REQUIRED(2);

        companion object {
            fun from(findValue: Byte): DeviceState? =
                values().find { it.value == findValue }
        }
    }

    /**
     * Values are unsigned byte codes, so from expects the byte already masked to 0..255; unmasked,
     * FAILURE (0xFF) would arrive as -1 and never match.
     */
    enum class MainStateMachine(val value: Int) {
        IDLE(0x00),
        WAITING(0x01),
        READY(0x02),
        EXHALING(0x03),
        ANALYZING(0x04),
        ANALYZED(0x05),
        ERROR(0x07),
        CALIBRATE(0x0C),
        COMMAND(0x32),
        FAILURE(0xFF);

        /**
         * Gives readable labels instead of the enum names; CALIBRATE reads as a calibration result
         * and COMMAND as awaiting a command.
         */
        override fun toString(): String = when (this) {
            IDLE -> "Idle"
            WAITING -> "Waiting"
            READY -> "Ready"
            EXHALING -> "Exhaling"
            ANALYZING -> "Analyzing"
            ANALYZED -> "Analyzed"
            ERROR -> "Error"
            CALIBRATE -> "Calibration Result"
            COMMAND -> "Awaiting Command"
            FAILURE -> "Failure"
        }

        companion object {
            fun from(findValue: Int): MainStateMachine? =
                values().find { it.value == findValue }
        }
    }

    /**
     * One subclass per decoded message code; createResult builds exactly one of them for each
     * valid response.
     */
    sealed class Result {
        class ReceiveSoftwareVersion(val softwareVersion: String) : Result()
        class ReceiveSerialNumber(val serialNumber: String) : Result()
        class ReceiveBattery(val battery: Double, val temperature: Double) : Result()
        class CalibrationInfo(val daysElapsed: Int, val testsElapsed: Int) : Result()
        class CalibrationDate(val date: Date) : Result()
        class BluetoothStatus(val connectionState: Int) : Result()
        class ReceiveHandshake(val handshake: ByteArray) : Result()
        class ReceiveKey(val key: ByteArray) : Result()
        class ReceiveEncryptedBAC(val bac: ByteArray) : Result()
        /**
         * Battery, temperature, BAC and pressure stay null unless the current state's payload
         * carries them; both error fields default to NONE.
         */
        class DataStream(
            val deviceState: DeviceState,
            val msm: MainStateMachine,
            val battery: Double?,
            val temperature: Double?,
            val bac: Double?,
            val pressure: Double?,
            val testError: TestError,
            val criticalError: CriticalError
        ) : Result()
    }

    /**
     * The full received bytes, message code included; left empty unless the response is valid.
     */
    var data = ByteArray(0)

    /**
     * Set whenever the message code is known, even if createResult then rejects the payload and
     * isValid stays false.
     */
    var request: Request? = null

    var result: Result? = null
    var isValid = false
        private set

    /**
     * All parsing happens here; on any failure result stays null and isValid false.
     */
    constructor(data: ByteArray) {
        val request = Request(data)

        if (!request.isValid) return

        this.request = request

        val messageId = request.messageId
        // Payload offsets used by createResult count from here, so resultData[0] is the byte after
        // the message code.
        val resultData = data.drop(1).toByteArray()

        Timber.d("RESULT: ${resultData.contentToString()}")

        val result = createResult(messageId, resultData)

        if (result != null) {
            this.result = result
            this.data = data
            this.isValid = true
        }
    }

    /**
     * Creates result for device Bluetooth interface response.
     */
    private fun createResult(messageId: Request.MessageId, resultData: ByteArray): Result? {
        // Each branch either yields a Result or leaves early through return null when the payload
        // is too short; codes not listed, such as request codes or INVALID, fall through to null.
        val result = when (messageId) {
            Request.MessageId.RECEIVE_SOFTWARE_VERSION -> {
                // All payload bytes are decoded with the platform default charset; an empty
                // payload gives an empty string and still counts as valid.
                val softwareVersion = String(resultData, Charset.defaultCharset())
                Result.ReceiveSoftwareVersion(softwareVersion)
            }
            Request.MessageId.RECEIVE_SERIAL_NUMBER -> {
                val serialNumber = String(resultData, Charset.defaultCharset())
                Result.ReceiveSerialNumber(serialNumber)
            }
            Request.MessageId.RECEIVE_BATTERY -> {
                // Bytes 0-1 feed the battery calculation and bytes 2-3 the temperature
                // calculation; a null temperature is reported as -1.0.
                if (resultData.size < 4) return null

                val battery = calculateBatteryPercentage(byteArrayOf(resultData[0], resultData[1]))
                val temperature = calculateTemperature(byteArrayOf(resultData[2], resultData[3]))

                Result.ReceiveBattery(battery, temperature ?: -1.0)
            }
            Request.MessageId.RECEIVE_HANDSHAKE -> {
                Result.ReceiveHandshake(resultData)
            }
            Request.MessageId.RECEIVE_KEY -> {
                Result.ReceiveKey(resultData)
            }
            Request.MessageId.RECEIVE_CALIBRATION -> {
                if (resultData.size < 4) return null

                // Two-byte big-endian signed shorts, so the bytes 0x01, 0x02 give 258, and toInt
                // keeps the sign.
                val totalTestDays =
                    ByteBuffer.wrap(byteArrayOf(resultData[0], resultData[1])).order(ByteOrder.BIG_ENDIAN).short

                val totalNumberTests =
                    ByteBuffer.wrap(byteArrayOf(resultData[2], resultData[3])).order(ByteOrder.BIG_ENDIAN).short

                Result.CalibrationInfo(totalTestDays.toInt(), totalNumberTests.toInt())
            }
            Request.MessageId.RECEIVE_CALIBRATION_DATE -> {
                // The three bytes are day, month and a year count; a year count of zero yields
                // Date(0), the epoch instant.
                if (resultData.size < 3) return null

                val day = resultData[0]
                val month = resultData[1]
                val yearCount = resultData[2]

                val date = if (yearCount.toInt() != 0) {
                    // The Date constructor counts years from 1900 and months from zero, so year
                    // count 5 becomes year field 105 (2005) and month byte 1 becomes January.
                    val yearBase = 100
                    val year = yearCount.toInt() + yearBase
                    Date(year, month.toInt() - 1, day.toInt())
                } else {
                    Date(0)
                }

                Result.CalibrationDate(date)
            }
            Request.MessageId.BLUETOOTH_STATUS -> {
                // The connection state is the first byte widened with its sign, so 0xFF would give
                // -1.
                if (resultData.isEmpty()) return null

                Result.BluetoothStatus(resultData.first().toInt())
            }
            Request.MessageId.RECEIVE_ENCRYPTED_BAC -> {
                Timber.v("Encrypted Bytes: ${resultData.contentToString()}")
                Result.ReceiveEncryptedBAC(resultData)
            }
            Request.MessageId.DATA_STREAM -> {
                // resultData[0] is the device state and resultData[1] the state-machine code; an
                // unknown value in either rejects the whole message.
                if (resultData.size < 2) return null

                val deviceState = DeviceState.from(resultData.first())
                val msm = MainStateMachine.from(resultData[1].toInt() and 0xFF)

                if (deviceState == null || msm == null) return null

                // Each length is one past the highest payload index its branch below reads; for
                // example, READY reads indices 8-11 and so needs 12 bytes. IDLE and COMMAND read
                // nothing beyond the two header bytes.
                val requiredLength = when (msm) {
                    MainStateMachine.WAITING -> 8
                    MainStateMachine.READY -> 12
                    MainStateMachine.EXHALING -> 12
                    MainStateMachine.ANALYZING -> 9
                    MainStateMachine.ANALYZED -> 6
                    MainStateMachine.ERROR -> 3
                    MainStateMachine.CALIBRATE -> 4
                    MainStateMachine.FAILURE -> 4
                    else -> 0
                }

                // Guards the fixed indexing below against ArrayIndexOutOfBoundsException on short
                // packets.
                if (resultData.size < requiredLength) return null

                var battery: Double? = null
                var temperature: Double? = null
                var bac: Double? = null
                var pressure: Double? = null

                var testError = TestError.NONE
                var criticalError = CriticalError.NONE

                // Offsets differ per state: battery sits at bytes 4-5 in WAITING and EXHALING, 8-9
                // in READY and 5-6 in ANALYZING, each followed by two temperature bytes.
                when (msm) {
                    MainStateMachine.WAITING -> {
                        battery = calculateBatteryPercentage(byteArrayOf(resultData[4], resultData[5]))
                        temperature = calculateTemperature(byteArrayOf(resultData[6], resultData[7]))

                        Timber.v("Waiting: Battery: $battery, Temperature: $temperature")
                    }
                    MainStateMachine.READY -> {
                        battery = calculateBatteryPercentage(byteArrayOf(resultData[8], resultData[9]))
                        temperature = calculateTemperature(byteArrayOf(resultData[10], resultData[11]))

                        Timber.v("Ready: Battery: $battery, Temperature: $temperature")
                    }
                    MainStateMachine.EXHALING -> {
                        battery = calculateBatteryPercentage(byteArrayOf(resultData[4], resultData[5]))
                        temperature = calculateTemperature(byteArrayOf(resultData[6], resultData[7]))
                        pressure = calculatePressure(
                            byteArrayOf(
                                resultData[8],
                                resultData[9],
                                resultData[10],
                                resultData[11]
                            )
                        )

                        Timber.v("Exhaling: Battery: $battery, Temperature: $temperature, Pressure: $pressure")
                    }
                    MainStateMachine.ANALYZING -> {
                        battery = calculateBatteryPercentage(byteArrayOf(resultData[5], resultData[6]))
                        temperature = calculateTemperature(byteArrayOf(resultData[7], resultData[8]))

                        Timber.v("Analyzing: Battery: $battery, Temperature: $temperature")
                    }
                    MainStateMachine.ANALYZED -> {
                        // Only ANALYZED carries a BAC value, read from bytes 4-5.
                        bac = calculateBac(byteArrayOf(resultData[4], resultData[5]))

                        Timber.v("Analyzed: BAC: $bac")
                    }
                    MainStateMachine.ERROR -> {
                        // Byte 2 holds the reason; an unknown reason keeps testError as NONE.
                        val testErrorReason = TestError.from(resultData[2])
                        testError = testErrorReason ?: testError

                        Timber.e("Error: reason: ${resultData[2]}")
                    }
                    MainStateMachine.CALIBRATE -> {
                        // The calibration result byte is only logged; DataStream has no
                        // calibration field.
                        Timber.v("Calibration: Result: ${resultData[3]}")
                    }
                    MainStateMachine.FAILURE -> {
                        val severity = resultData[2]
                        val failureNumber = resultData[3]

                        Timber.e("Failure: severity: $severity, failureNumber: $failureNumber")

                        // Byte 3 selects the critical error and an unknown number keeps NONE; byte
                        // 2, the severity, is only logged.
                        criticalError = CriticalError.from(failureNumber) ?: criticalError
                    }
                    else -> {
                        // do nothing for not interested states
                    }
                }

                Result.DataStream(
                    deviceState,
                    msm,
                    battery,
                    temperature,
                    bac,
                    pressure,
                    testError,
                    criticalError
                )
            }
            else -> {
                null
            }
        }

        return result
    }

    companion object {
        /**
         * None of the parsing above reads these directly; temperatures in results come from
         * calculateTemperature.
         */
        val temperatureOffset = -40.0

        /**
         * Thermistor millivolts for each degree, index 0 being temperatureOffset; entries rise with
         * index.
         */
        val temperatureMapping = doubleArrayOf(
            98.64, 104.52, 110.69, 117.17, 123.95, 131.05, 138.48, 146.24, 154.36,
            162.83, 171.68, 180.90, 190.50, 200.50, 210.91, 221.73, 232.96, 244.63,
            256.72, 269.26, 282.24, 295.68, 309.57, 323.91, 338.72, 353.99, 369.73,
            385.93, 402.60, 419.72, 437.31, 455.35, 473.85, 492.78, 512.16, 531.97,
            552.20, 572.84, 593.88, 615.31, 637.11, 659.27, 681.78, 704.62, 727.76,
            751.21, 774.93, 798.90, 823.11, 847.54, 872.16, 896.96, 921.90, 946.98,
            972.17, 997.44, 1022.77, 1048.14, 1073.54, 1098.93, 1124.29, 1149.61, 1174.86,
            1200.02, 1225.07, 1250.00, 1274.78, 1299.40, 1323.83, 1348.07, 1372.10, 1395.89,
            1419.45, 1442.75, 1465.77, 1488.52, 1510.98, 1533.14, 1554.99, 1576.51, 1597.72,
            1618.59, 1639.12, 1659.32, 1679.16, 1698.65, 1717.80, 1736.58, 1755.01, 1773.08,
            1790.79, 1808.15, 1825.15, 1841.79, 1858.07, 1874.01, 1889.60, 1904.84, 1919.73,
            1934.29, 1948.51, 1962.40, 1975.96, 1989.20, 2002.12, 2014.72, 2027.02, 2039.02,
            2050.72, 2062.12, 2073.24, 2084.08, 2094.64, 2104.93, 2114.96, 2124.73, 2134.24,
            2143.51, 2152.53, 2161.32, 2169.88, 2178.21, 2186.31, 2194.21, 2201.89, 2209.37
        )
    }
}
