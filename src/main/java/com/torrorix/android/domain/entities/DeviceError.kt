/*
 * Groups two byte-coded enums. Each has a from lookup that turns a raw byte into an entry and a
 * toString that returns readable text. The two enums reuse byte values: 0 is EXHALE_TOO_SOFT in
 * TestError but NONE in CriticalError, so the caller must choose the enum that fits the byte's
 * source.
 */
package com.torrorix.android.domain.entities

class DeviceError {

    /**
     * These codes do not follow declaration order: NONE is -1 and BLANK_TEST_FAIL is -2, while the
     * exhale entries run from 0 to 2.
     */
    enum class TestError(val value: Byte) {
        NONE(-1),
        EXHALE_TOO_SOFT(0),
        EXHALE_TOO_HARD(1),
        EXHALE_TOO_SHORT(2),
        BLANK_TEST_FAIL(-2);

        /**
         * Overriding toString makes string templates and logs show this text instead of the
         * constant name: "$EXHALE_TOO_HARD" yields "Exhale softer".
         */
        override fun toString() =
            when (this) {
                NONE -> "None"
                EXHALE_TOO_SOFT -> "Exhale harder"
                EXHALE_TOO_HARD -> "Exhale softer"
                EXHALE_TOO_SHORT -> "Exhale too short"
                BLANK_TEST_FAIL -> "Blank test failed"
            }

        companion object {
            /**
             * Returns null, not NONE, for a byte with no entry, such as 3.
             */
            fun from(findValue: Byte): TestError? =
                TestError.values().firstOrNull { it.value == findValue }
        }
    }

    /**
     * Codes run from 0 to 14 in declaration order, with NONE at 0.
     */
    enum class CriticalError(val value: Byte) {
        NONE(0),
        BATTERY(1),
        PRESSURE_UNSTABLE(2),
        TOO_COLD(3),
        TOO_HOT(4),
        PUMP_FIRE(5),
        PUMP_RELEASE(6),
        FC_LEAK(7),
        MEMORY(8),
        THERMISTOR_SHORT(9),
        THERMISTOR_OPEN(10),
        READY_TIME(11),
        PRESSURE_UNCALIBRATED(12),
        FC_UNSTABLE(13),
        SENSOR_NOT_DETECTED(14);

        override fun toString() =
            when (this) {
                NONE -> "None"
                BATTERY -> "Low battery"
                PRESSURE_UNSTABLE -> "Pressure unstable"
                TOO_COLD -> "Ambient too cold"
                TOO_HOT -> "Ambient too hot"
                PUMP_FIRE -> "Pump misfire"
                PUMP_RELEASE -> "Pump mis-release"
                FC_LEAK -> "FC leak"
                MEMORY -> "Memory failure"
                THERMISTOR_SHORT -> "Thermistor shorted"
                THERMISTOR_OPEN -> "Thermistor open"
                READY_TIME -> "Ready time failure"
                PRESSURE_UNCALIBRATED -> "Pressure not calibrated"
                FC_UNSTABLE -> "FC unstable"
                SENSOR_NOT_DETECTED -> "Sensor not detected"
            }

        companion object {
            /**
             * Returns null for any byte outside 0 to 14, including negative ones.
             */
            fun from(findValue: Byte): CriticalError? =
                CriticalError.values().firstOrNull { it.value == findValue }
        }
    }
}
