/*
 * Lists six concentration units, each with a display abbreviation, and converts between them in
 * two steps: convertToBac scales a value into mg/dL, and convertFromBac scales it out again. For
 * each unit the second step divides by the same factor that the first multiplies by, so a round
 * trip returns the input up to floating-point rounding.
 */
package com.torrorix.android.domain.entities

enum class BACUnit(val abbreviation: String) {

    GRAMS_PER_DECILITRE("g/dL"),
    GRAMS_PER_LITRE("g/L"),
    MILLIGRAMS_PER_DECILITRE("mg/dL"),
    MILLIGRAMS_PER_LITRE("mg/L"),
    MICROGRAMS_PER_DECILITRE("ug/dL"),
    MICROGRAMS_PER_LITRE("ug/L");

    companion object {
        /**
         * Matches the abbreviation exactly, including case; first throws NoSuchElementException
         * when no unit matches.
         */
        fun from(abbreviation: String) = BACUnit.values().first { it.abbreviation == abbreviation }
        fun convert(value: Double, from: BACUnit, to: BACUnit): Double {
            // Any other pair goes through mg/dL: convert(0.08, GRAMS_PER_DECILITRE,
            // GRAMS_PER_LITRE) gives 0.08 * 1000 = 80, then 80 / 100 = 0.8.
            if (from == to) return value
            else return convertFromBac(convertToBac(value, from), to)
        }

        // Converts to the common base unit (mg/dL)
        fun convertToBac(value: Double, from: BACUnit): Double {
            return when (from) {
                GRAMS_PER_DECILITRE -> value * 1000
                GRAMS_PER_LITRE -> value * 100
                MILLIGRAMS_PER_DECILITRE -> value
                MILLIGRAMS_PER_LITRE -> value * 210
                MICROGRAMS_PER_DECILITRE -> value * 2.1
                MICROGRAMS_PER_LITRE -> value * 0.21
            }
        }

        // Converts from the common base unit (mg/dL)
        fun convertFromBac(value: Double, to: BACUnit): Double {
            return when (to) {
                GRAMS_PER_DECILITRE -> value / 1000
                GRAMS_PER_LITRE -> value / 100
                MILLIGRAMS_PER_DECILITRE -> value
                MILLIGRAMS_PER_LITRE -> value / 210
                MICROGRAMS_PER_DECILITRE -> value / 2.1
                MICROGRAMS_PER_LITRE -> value / 0.21
            }
        }
    }

}
