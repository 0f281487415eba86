/*
 * Drives one Elite device through the Blueteeth library. connect subscribes to notifications and
 * sends the three device-info requests. Each reply to those requests lowers a pending counter
 * until the state moves from CONNECTING to CONNECTED. Outgoing requests are framed through
 * EliteMessage and BleMessage. Incoming packets are validated, parsed and routed by result type to
 * fields, the battery and stream subjects, or a one-shot BAC callback. close disconnects and
 * forces DISCONNECTED wherever the handshake stands.
 */
package com.torrorix.android.device.bluetooth

import com.jalvefen.blueteeth.Blueteeth
import com.jalvefen.blueteeth.BlueteethDevice
import com.torrorix.android.device.bluetooth.Request.MessageId
import com.torrorix.android.device.bluetooth.Response.Result
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import kotlin.math.roundToInt
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * An Elite breathalyser reached over Bluetooth LE. Requests go out as [BleMessage] frames and every
 * notification is parsed into a [Response]. CONNECTED is reported only once the serial number,
 * software version and calibration date have been read.
 */
class ElitePeripheral(val elite: Elite,
                      private val peripheral: BlueteethDevice = Blueteeth.getPeripheral(elite.macAddress)) {

    /** Orders carried by RUN_TEST. */
    enum class TestCommand(val value: Byte) {
        /**
         * These values are sent as the single data byte of RUN_TEST.
         */
        AWAIT(0),
        BLANK(1),
        NORMAL(2)
    }

    /**
     * Starts at DISCONNECTED, so isConnected and deviceInfoRead always read a value, even before
     * any connect.
     */
    private val connectionSubject = BehaviorSubject.createDefault(ConnectionState.DISCONNECTED)
    val connectionObservable: Observable<ConnectionState> = connectionSubject.hide()

    private val batterySubject = BehaviorSubject.create<Int>()
    val battery: Observable<Int> = batterySubject.hide()

    /**
     * Stream results that arrive with no subscriber are dropped, unlike battery, which replays the
     * last reading.
     */
    private val resultSubject = PublishSubject.create<Result.DataStream>()
    val resultObservable: Observable<Result.DataStream> = resultSubject.hide()

    var serialNumber = ""
        private set
    var softwareVersion = ""
        private set
    /**
     * Stays at the epoch until a CalibrationDate reply arrives.
     */
    var calibrationDate = Date(0)
        private set

    /** A calibration is valid for a year; a device never calibrated reads as the epoch. */
    val isCalibrationExpired: Boolean
        get() = calibrationDate.asZonedDateTime() isOlderThan ZonedDateTime.now().minusYears(1)

    private val deviceInfoRequests = listOf(MessageId.REQUEST_SERIAL_NUMBER,
                                            MessageId.REQUEST_SOFTWARE_VERSION,
                                            MessageId.REQUEST_CALIBRATION_DATE)
    /**
     * Counts outstanding device-info replies and is reset to 3 on each successful connect.
     */
    private var deviceInfoPending = 0
    private var encryptedBacCallback: ((ByteArray) -> Unit)? = null

    fun connect(autoReconnect: Boolean) {
        connectionSubject.onNext(ConnectionState.CONNECTING)
        // A failed connect goes straight to DISCONNECTED. A successful one stays CONNECTING until
        // every device-info reply has been counted.
        peripheral.connect(autoReconnect) { connected ->
            if (connected) {
                // Subscribing before the requests are sent means a listener is already in place
                // when their replies come back.
                peripheral.subscribeToCharacteristic { receive(it) }
                deviceInfoPending = deviceInfoRequests.size
                deviceInfoRequests.forEach { send(Request(it)) }
            } else {
                connectionSubject.onNext(ConnectionState.DISCONNECTED)
            }
        }
    }

    fun close() {
        peripheral.disconnect()
        // With the callback dropped, a BAC reply that comes after close is ignored.
        encryptedBacCallback = null
        connectionSubject.onNext(ConnectionState.DISCONNECTED)
    }

    fun isConnected() = connectionSubject.value == ConnectionState.CONNECTED

    fun requestBattery() = send(Request(MessageId.REQUEST_BATTERY))

    fun startStreaming() = send(Request(MessageId.UPDATE_STATE_NOTIFICATIONS, byteArrayOf(1)))

    fun stopStreaming() = send(Request(MessageId.UPDATE_STATE_NOTIFICATIONS, byteArrayOf(0)))

    fun startBlankTest() = send(Request(MessageId.RUN_TEST, byteArrayOf(TestCommand.BLANK.value)))

    fun startNormalTest() = send(Request(MessageId.RUN_TEST, byteArrayOf(TestCommand.NORMAL.value)))

    fun sendAwaitCommand() = send(Request(MessageId.RUN_TEST, byteArrayOf(TestCommand.AWAIT.value)))

    /**
     * Only one callback is held. A second request before the reply replaces the first, and the
     * reply clears it, so the callback fires at most once.
     */
    fun requestEncryptedBac(callback: (ByteArray) -> Unit) {
        encryptedBacCallback = callback
        send(Request(MessageId.REQUEST_ENCRYPTED_BAC))
    }

    private fun send(request: Request) {
        val frame = BleMessage(EliteMessage(request))
        // A false result from the write is only logged; the request is neither retried nor queued.
        if (!peripheral.writeCharacteristic(frame.data)) {
            Timber.w("Elite ${elite.macAddress} not connected, ${request.messageId} not sent")
        }
    }

    /**
     * Frames with a bad start byte, length or checksum are logged and dropped. Packets that parse
     * to no result are silently ignored.
     */
    private fun receive(packet: ByteArray) {
        val frame = BleMessage(packet)
        if (!frame.isValid) {
            Timber.w("Invalid frame: ${packet.contentToString()}")
            return
        }
        val result = EliteMessage(frame.innerData).response?.result ?: return

        when (result) {
            is Result.ReceiveSerialNumber -> { serialNumber = result.serialNumber; deviceInfoRead() }
            is Result.ReceiveSoftwareVersion -> { softwareVersion = result.softwareVersion; deviceInfoRead() }
            is Result.CalibrationDate -> { calibrationDate = result.date; deviceInfoRead() }
            is Result.ReceiveBattery -> batterySubject.onNext(result.battery.roundToInt())
            is Result.ReceiveEncryptedBAC -> {
                // The field is cleared before the call, so the callback can call
                // requestEncryptedBac again without its new callback being wiped.
                val callback = encryptedBacCallback
                encryptedBacCallback = null
                callback?.invoke(result.bac)
            }
            is Result.DataStream -> resultSubject.onNext(result)
            else -> Timber.d("Unhandled result: $result")
        }
    }

    /**
     * With three requests the counter goes 3, 2, 1, 0, and only then does CONNECTED fire. A reply
     * outside a handshake still moves the counter but cannot change the state, because CONNECTED
     * is set only from CONNECTING.
     */
    private fun deviceInfoRead() {
        deviceInfoPending--
        if (deviceInfoPending == 0 && connectionSubject.value == ConnectionState.CONNECTING) {
            connectionSubject.onNext(ConnectionState.CONNECTED)
        }
    }
}

/**
 * Uses the system time zone. isOlderThan compares instants, so the zone does not change the expiry
 * result.
 */
fun Date.asZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(DateTimeUtils.toInstant(this), ZoneId.systemDefault())

/**
 * Strictly earlier: a date equal to the cutoff does not count as older.
 */
infix fun ZonedDateTime.isOlderThan(date: ZonedDateTime) = this.isBefore(date)

/**
 * Evaluates other only when the receiver is false, as || does.
 */
private infix fun Boolean.or(other: () -> Boolean): Boolean = if (!this) other() else this

/**
 * True only when strictly greater, so 5 exceeds 5 is false.
 */
infix fun Int.exceeds(number: Int): Boolean = this.compareTo(number) > 0
