package com.torrorix.android.device.bluetooth

/**
 * Frame layout: start byte, total length, payload, then checksum; overhead is those three bytes.
 */
class BleMessage {

    private val startByte: Byte = 0x0a
    private val overheadBytes: Int = 0x03

    var isValid: Boolean = false
        private set

    var data: ByteArray = byteArrayOf()
    var innerData: ByteArray = byteArrayOf()

    private var checksum: Byte = 0x00
    private var numberOfBytes: Int = 0x00

    constructor(packet: ByteArray) {
        prepare(packet)
    }

    constructor(message: EliteMessage) {
        val innerPayload = message.data

        var listOfData = mutableListOf<Byte>().apply {
            // start byte
            add(startByte)

            // total number of bytes
            val bytesInPayload = innerPayload.size
            // Length counts the whole frame, so a 4-byte payload gives 7; payloads over 252 bytes
            // wrap in toByte.
            val totalBytes = overheadBytes + bytesInPayload
            add(totalBytes.toByte())

            // data's bytes
            addAll(innerPayload.asList())
        }.toByteArray()

        // checksum
        listOfData += calculateChecksum(listOfData)

        // Built frames run through the same parser, so isValid confirms the checksum round-trips.
        prepare(listOfData)
    }

    /**
     * Parses and validates [fullPacket].
     */
    private fun prepare(fullPacket: ByteArray) {
        // first byte must be the start byte
        // packet must be longer than the overhead bytes
        if (fullPacket.size > overheadBytes && fullPacket.first() == startByte) {

            // number of bytes including data and checksum
            val totalBytes = fullPacket[1].toUByte().toInt()
            // Kept even when validation fails below.
            numberOfBytes = totalBytes

            // declared length must cover the overhead and fit inside the packet
            if (totalBytes < overheadBytes || totalBytes > fullPacket.size) return

            // Trailing bytes beyond the declared length are ignored.
            val fullPayload: ByteArray = fullPacket.copyOfRange(0, totalBytes)

            // checksum is the last byte in the array
            checksum = fullPayload.last()

            // exclude checksum for checksum validation
            val dataWithoutChecksum = fullPayload.dropLast(1)

            // remove start byte and number of byte to get the inner data
            innerData = dataWithoutChecksum.subList(2, dataWithoutChecksum.size).toByteArray()

            // verify integrity using checksum
            if (!verifyChecksum(dataWithoutChecksum.toByteArray(), checksum)) return

            // store raw
            data = fullPayload

            // set flag to true
            isValid = true
        }
    }

    /**
     * Checksum covers start byte, length and payload, but not itself.
     */
    companion object {
        fun verifyChecksum(data: ByteArray, expectedChecksum: Byte): Boolean {
            return calculateChecksum(data) == expectedChecksum
        }

        fun calculateChecksum(data: ByteArray): Byte {
            // XOR of 0xFF with every byte of the given data
            var checksum: UByte = 0xFFu

            // An empty array yields 0xFF; for bytes 0x0A,0x04 the result is 0xFF^0x0A^0x04 = 0xF1.
            for (index in 0..data.lastIndex) {
                checksum = (checksum xor data[index].toUByte())
            }
            return checksum.toByte()
        }
    }
}
