/*
 * Data-binding adapters that colour a TextView's text. One maps each TestState to a fixed colour
 * resource. The other uses the colour resource carried by a NextTestViewModel.State.
 */
package com.torrorix.android.reliant.ui.bindings

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.torrorix.android.domain.entities.TestState
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.widgets.NextTestViewModel

class TextViewAdapters {
    companion object {
        @BindingAdapter("testState")
        @JvmStatic
        fun setTestState(view: TextView, testState: TestState) {

            val color: Int =
                when (testState) {
                    TestState.DONE -> ContextCompat.getColor(view.context, R.color.silver)
                    TestState.IN_PROGRESS -> ContextCompat.getColor(view.context, R.color.dusty_orange)
                    TestState.UPCOMING -> ContextCompat.getColor(view.context, R.color.white)
                    TestState.MISSED -> ContextCompat.getColor(view.context, R.color.red)
                }
            view.setTextColor(color)
        }

        @BindingAdapter("labelColour")
        @JvmStatic
        fun setTestState(view: TextView, testState: NextTestViewModel.State) {
            // colour is a resource id that is resolved against the view's context, because
            // setTextColor takes the colour value itself.
            view.setTextColor(ContextCompat.getColor(view.context, testState.colour))
        }
    }
}
