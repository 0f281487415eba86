/*
 * Wraps one Bluetooth message whose first byte is a MessageId code and whose remaining bytes are
 * its payload. One constructor builds an outgoing message by putting the code in front of a
 * payload. The other parses received bytes and marks itself valid only when the first byte is a
 * known code.
 */
package com.torrorix.android.device.bluetooth

/**
 * Request received from / to send to device Bluetooth interface.
 */
class Request {
    enum class MessageId(val value: Int) {
        REQUEST_SOFTWARE_VERSION(0x05),
        RECEIVE_SOFTWARE_VERSION(0x06),
        REQUEST_SERIAL_NUMBER(0x07),
        RECEIVE_SERIAL_NUMBER(0x08),
        REQUEST_BATTERY(0x31),
        RECEIVE_BATTERY(0x32),
        REQUEST_CALIBRATION(0x41),
        RECEIVE_CALIBRATION(0x42),
        BLUETOOTH_STATUS(0x65),
        SEND_HANDSHAKE(0x67),
        SEND_HANDSHAKE_START(0x69),
        RECEIVE_HANDSHAKE(0x6A),
        UPDATE_STATE_NOTIFICATIONS(0x6B),
        REQUEST_STATE(0x6D),
        DATA_STREAM(0x6E),
        RUN_TEST(0x77),
        SEND_KEY(0x79),
        RECEIVE_KEY(0x7A),
        REQUEST_CALIBRATION_DATE(0x7B),
        RECEIVE_CALIBRATION_DATE(0x7C),
        REQUEST_ENCRYPTED_BAC(0x89),
        RECEIVE_ENCRYPTED_BAC(0x8A),

        INVALID(0xFF);

        companion object {
            fun from(findValue: Int): MessageId? =
                values().find { it.value == findValue }
        }
    }

    var data = ByteArray(0)
    var messageId = MessageId.INVALID
    var isValid = false
        private set

    /**
     * Always valid: with no payload, REQUEST_BATTERY gives the single byte 0x31.
     */
    constructor(messageId: MessageId, requestData: ByteArray = ByteArray(0)) {
        this.messageId = messageId
        this.data = byteArrayOf(messageId.value.toByte()) + requestData
        isValid = true
    }

    constructor(data: ByteArray) {
        // Empty input or an unknown code leaves data empty, messageId INVALID and isValid false.
        if (data.isEmpty()) return

        // Masking turns the signed byte into 0..255, so 0x89 reads as 137 and matches.
        val messageId = MessageId.from(data[0].toInt() and 0xFF)

        if (messageId != null) {
            this.messageId = messageId
            this.data = data
            this.isValid = true
        }
    }
}
