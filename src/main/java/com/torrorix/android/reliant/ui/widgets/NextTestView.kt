/*
 * Inflates the next-test layout into itself through data binding, whichever constructor is used.
 * setNextTest then hands a NextTestViewModel to that bound layout.
 */
package com.torrorix.android.reliant.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ViewNextTestBinding

/**
 * A [RelativeLayout] that displays the next test data.
 */
class NextTestView: RelativeLayout {

    /**
     * Assigned by setupUi in every constructor, so it is set before setNextTest can be called.
     */
    lateinit var binding: ViewNextTestBinding

    constructor(context: Context) : super(context) {
        setupUi(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupUi(context)
    }

    constructor(context: Context, attrs: AttributeSet, styleAttr: Int) : super(context, attrs, styleAttr) {
        setupUi(context)
    }

    private fun setupUi(context: Context) {
        // Passing this view with true as the last argument adds the inflated layout as a child of
        // this RelativeLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_next_test,
                this,
                true)
    }

    /**
     * Replaces the layout's view model, and the bound expressions then read from the new one.
     */
    fun setNextTest(vm: NextTestViewModel) {
        binding.vm = vm
    }

}
