/*
 * Shows the terms layout with a data-bound view model that calls back into this activity.
 * Accepting the terms returns RESULT_OK to the caller and closes the screen.
 */
package com.torrorix.android.reliant.ui.terms

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ActivityTermsBinding

class TermsActivity : AppCompatActivity(), TermsViewModel.Navigator {

    /**
     * Created lazily on first use in onCreate, with this activity passed in as the Navigator.
     */
    private val termsViewModel: TermsViewModel by lazy { TermsViewModel(this) }

    private lateinit var binding: ActivityTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms)
        binding.vm = termsViewModel
    }

    override fun navigateBack() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
