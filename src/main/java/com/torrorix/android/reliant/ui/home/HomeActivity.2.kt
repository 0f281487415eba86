package com.torrorix.android.reliant.ui.home

import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog

/**
 * Sets the next scheduled test on the debug menu dialog.
 */
fun DebugMenuDialog.setNextTest(test:ScheduledTest) {
    // Replaces any previously set test; the dialog keeps only the most recent one.
    nextTest = test
}
