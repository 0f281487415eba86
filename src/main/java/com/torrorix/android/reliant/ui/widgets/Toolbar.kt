/*
 * A custom RelativeLayout that inflates the view_toolbar binding as its child. Two ViewFlippers
 * then switch the title between text and an image, and the icon between an image and a battery
 * widget. Each setter first picks the flipper child and then fills in its content.
 */
package com.torrorix.android.reliant.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.ViewFlipper

import androidx.databinding.DataBindingUtil

import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ViewToolbarBinding

class Toolbar : RelativeLayout {
    /**
     * These values are child indexes inside each ViewFlipper, so they must follow the child order
     * in the view_toolbar layout.
     */
    private val TITLE_FLIPPER_TEXT = 1
    private val TITLE_FLIPPER_IMAGE = 0

    private val ICON_FLIPPER_WIDGET = 1
    private val ICON_FLIPPER_IMAGE = 0

    constructor(context: Context) : super(context) {
        setupUi(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupUi(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setupUi(context)
    }

    lateinit var binding: ViewToolbarBinding

    private fun setupUi(context: Context) {
        val inflater = LayoutInflater.from(context)
        // The view is inflated without a parent and then added as this layout's child, so binding
        // is ready once any constructor returns.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.view_toolbar, null, true)
        addView(binding.root)
        // The icon image starts hidden until setIcon(Drawable) gives it an image.
        binding.iconImage.visibility = View.INVISIBLE
    }

    fun setTitle(title: String) {
        setFlipperDisplayedChild(binding.titleFlipper, TITLE_FLIPPER_TEXT)
        binding.titleText.text = title
    }

    fun setTitle(image: Drawable) {
        setFlipperDisplayedChild(binding.titleFlipper, TITLE_FLIPPER_IMAGE)
        binding.titleImage.setImageDrawable(image)
    }

    /**
     * This is the only call that makes the icon image visible.
     */
    fun setIcon(image: Drawable) {
        setFlipperDisplayedChild(binding.iconFlipper, ICON_FLIPPER_IMAGE)
        binding.iconImage.setImageDrawable(image)
        binding.iconImage.visibility = View.VISIBLE
    }

    /**
     * Switching to the widget child does not hide iconImage again; the flipper shows only one
     * child at a time anyway.
     */
    fun setIcon(viewModel: BatteryViewModel) {
        setFlipperDisplayedChild(binding.iconFlipper, ICON_FLIPPER_WIDGET)
        binding.battery = viewModel
    }

    private fun setFlipperDisplayedChild(
        flipper: ViewFlipper,
        childType: Int
    ) {
        // ViewFlipper throws nothing for an index outside its children, so a wrong constant would
        // show the wrong view or no view.
        flipper.displayedChild = childType
    }
}
