/*
 * Spins a view around its own centre at constant speed, one full turn per second.
 */
package com.torrorix.android.reliant.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

fun View.rotate() {
    // A pivot of 0.5 relative to the view puts the axis at its middle. INFINITE repeat keeps it
    // turning until the animation is cleared.
    val rotate = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotate.duration = 1000
    rotate.repeatCount = Animation.INFINITE
    rotate.interpolator = LinearInterpolator()
    animation = rotate
}
