/*
 * Shows a highlight overlay that darkens the screen and frames the given view in a rectangle with
 * explanatory text.
 */
package com.torrorix.android.reliant.extensions

import android.app.Activity
import android.view.View

import androidx.core.content.ContextCompat

import com.torrorix.android.reliant.R

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

fun Activity.showcase(view: View, text: String) {
    // The overlay appears after a 100 ms delay, fades over 500 ms and closes on any touch. It is
    // shown on every call.
    val builder = MaterialShowcaseView.Builder(this)
        .setTarget(view)
        .withRectangleShape()
        .setMaskColour(ContextCompat.getColor(this, R.color.black_85))
        .setDismissOnTouch(true)
        .setContentText(text)
        .setDelay(100)
        .useFadeAnimation()
        .setFadeDuration(500)
    builder.show()
}
