/*
 * Turns a numeric battery level into one of several battery drawables, so callers only pass a
 * number.
 */
package com.torrorix.android.reliant.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.torrorix.android.reliant.R

/**
 * An [ImageView] that displays the appropriate battery level.
 */
class BatteryView: ImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, styleAttr: Int) : super(context, attrs, styleAttr)

    /**
     * A level of zero or below shows the not-connected icon. Other values fall into the first
     * bucket whose upper bound they are under: 19 shows the 20 icon, 35 the 40 icon, and 80 or
     * more the full icon.
     */
    fun setLevel(level: Int) {
        when {
            level <= 0 -> setImageResource(R.drawable.icn_battery_not_connected)
            level < 20 -> setImageResource(R.drawable.icn_battery_20)
            level < 40 -> setImageResource(R.drawable.icn_battery_40)
            level < 60 -> setImageResource(R.drawable.icn_battery_60)
            level < 80 -> setImageResource(R.drawable.icn_battery_80)
            else -> setImageResource(R.drawable.icn_battery_100)
        }
    }

}
