/*
 * Forwards the accept action from the bound layout to a Navigator, which decides how to leave.
 */
package com.torrorix.android.reliant.ui.terms

import androidx.databinding.BaseObservable

class TermsViewModel(private val navigator: Navigator): BaseObservable() {

    fun acceptTerms() = navigator.navigateBack()

    interface Navigator {
        fun navigateBack()
    }

}
