/*
 * Dismisses each dialog found under the given tags, skipping tags with no fragment or with a
 * fragment that is not a DialogFragment.
 */
package com.torrorix.android.reliant.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.dismissAllDialogs(tags: List<String>) {
    for (tag in tags) {
        val dialog: DialogFragment? = findFragmentByTag(tag) as? DialogFragment
        // Allowing state loss lets this run even after the state has been saved.
        dialog?.dismissAllowingStateLoss()
    }
}
