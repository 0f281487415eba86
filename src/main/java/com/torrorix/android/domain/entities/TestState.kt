/*
 * Lists a test's display states, each carrying a label string; the label for IN_PROGRESS is "NOW",
 * not its name.
 */
package com.torrorix.android.domain.entities

enum class TestState(val string: String) {
    DONE("DONE"),
    IN_PROGRESS("NOW"),
    MISSED("MISSED"),
    UPCOMING("UPCOMING")
}
