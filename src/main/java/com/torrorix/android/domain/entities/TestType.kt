/*
 * Lists the kinds of test, each with a short string code; the four RETEST_ kinds count as retests.
 */
package com.torrorix.android.domain.entities

enum class TestType (val code: String) {

    RANDOM("R"),
    SCHEDULED("S"),
    VOLUNTEERED("V"),
    RETEST_5("P5"),
    RETEST_10("P10"),
    RETEST_15("P15"),
    RETEST_30("P30");

    private var isRetest = false

    fun isRetest() = this == RETEST_5 ||
            this == RETEST_10 ||
            this == RETEST_15 ||
            this == RETEST_30

    fun setRetest(isRetest: Boolean) {
        this.isRetest = isRetest
    }

    /**
     * Minutes for each retest kind; RETEST_5 and every non-retest kind fall through to 5.
     */
    val delay: Int get() = when (this) {
            RETEST_30 -> 30
            RETEST_15 -> 15
            RETEST_10 -> 10
            else -> 5
        }
}
