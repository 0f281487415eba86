/*
 * Converts big-endian device payloads into battery percent, temperature, pressure and BAC; each
 * reads a signed short, or an int for pressure, from the array's start, so shorter arrays throw
 * BufferUnderflowException.
 */
package com.torrorix.android.device.bluetooth

import com.torrorix.android.domain.entities.BACUnit
import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

fun Double.clamp(min: Double, max: Double): Double = Math.max(min, Math.min(this, max))

fun Response.Companion.calculateBatteryPercentage(bytes: ByteArray): Double {
    val bits = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).short
    // Example: bits 100 gives 0.8814, then 0.2938, then 29.38 percent; negative shorts clamp to 0.
    val vol = bits * 2.5 / 283.648
    val vbat = vol / 3.0
    val percent = vbat * 100.0
    return percent.clamp(0.0, 100.0)
}

fun Response.Companion.calculateTemperature(bytes: ByteArray): Double? {
    val bits = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).short
    val millivolts = bits * 2.5 / 1024.0 * 1000.0

    // Each mapping step counts as one unit; e.g. neighbours 100 and 200 mV with a 150 mV reading
    // add 0.5 to offset plus index minus one.
    val index = temperatureMapping.indexOfFirst { it > millivolts }
    if (index != -1 && index != 0) {
        // linear interpolation between the two surrounding mapping points
        val prevMV = temperatureMapping[index - 1]
        val slope = millivolts - prevMV
        val mbeTmpC = slope / (temperatureMapping[index] - prevMV)
        return temperatureOffset + index - 1 + mbeTmpC
    }
    // Above the last mapping point reads as the top of the range, below the first as the bottom.
    if (index == -1) return temperatureOffset + temperatureMapping.size - 1
    return temperatureOffset
}

fun Response.Companion.calculatePressure(bytes: ByteArray): Double {
    val psi = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).int / 10000.0
    // Example: int 150000 is 15.0 psi, giving 11.1 before the clamp.
    val hgCm = (psi - 14.0) * 11.1
    return hgCm.clamp(-100.0, 100.0)
}


fun Response.Companion.calculateBac(bytes: ByteArray): Double {
    val btiBac = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).short
    val bac = BACUnit.convertToBac(btiBac.toDouble(), BACUnit.MICROGRAMS_PER_LITRE)
    Timber.v("Calculate BAC: $bytes, BTI Bac: $btiBac, BAC: $bac")
    return bac
}
