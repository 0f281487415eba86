/*
 * Shows and hides StatusDialogs on the UI thread, tagging each with its Type name so hideDialog
 * can find it again.
 */
@file:JvmName("StatusDialogKt")

package com.torrorix.android.reliant.ui.dialogs

import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.showDialog(type: StatusDialog.Type) {
    runOnUiThread {
        type.dialog.showAllowingStateLoss(this.supportFragmentManager, type.name)
    }
}

fun AppCompatActivity.showDisappearingDialog(type: StatusDialog.Type, seconds: Long, handler: Handler) {
    runOnUiThread {
        hideAllDialogs()
        type.dialog.showAllowingStateLoss(this.supportFragmentManager, type.name)
        // Converts seconds to milliseconds, so 3 gives 3000. The hide looks up by tag, so it
        // dismisses whichever dialog of that type is showing then.
        handler.postDelayed({ hideDialog(type) }, seconds * 1000)
    }
}

fun AppCompatActivity.hideDialog(type: StatusDialog.Type) {
    runOnUiThread {
        (this.supportFragmentManager.findFragmentByTag(type.name) as? StatusDialog)?.dismissAllowingStateLoss()
    }
}

fun AppCompatActivity.hideAllDialogs() {
    for (type in StatusDialog.Type.values()) hideDialog(type)
}
