// Replacement for the MaterialShowcaseView library (not served), written from the app's one caller
// (reliant/extensions/ActivityKt.kt): an overlay over the activity that masks everything but the
// target's rectangle and shows the content text with a dismiss button.
package uk.co.deanwild.materialshowcaseview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Masks the activity window except a rectangle cleared at the target's bounds, with the text and a
 * dismiss button at the bottom; the Builder fills one view, show adds it to the decor view after
 * the delay, and hide removes it, fading if asked.
 */
class MaterialShowcaseView(context: Context) : FrameLayout(context) {

    private var target: View? = null
    private var maskColour = Color.argb(217, 0, 0, 0)
    private var dismissOnTouch = false
    private var delay = 0L
    private var fade = false
    private var fadeDuration = 0L
    private val targetBounds = Rect()
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val contentText = TextView(context).apply { setTextColor(Color.WHITE) }
    private val dismissButton = Button(context).apply { text = "GOT IT" }

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(contentText)
            addView(dismissButton)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        dismissButton.setOnClickListener { hide() }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(maskColour)
        target?.let { view ->
            val here = IntArray(2).also { getLocationInWindow(it) }
            val there = IntArray(2).also { view.getLocationInWindow(it) }
            val left = there[0] - here[0]
            val top = there[1] - here[1]
            targetBounds.set(left, top, left + view.width, top + view.height)
            canvas.drawRect(targetBounds, clearPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dismissOnTouch && event.action == MotionEvent.ACTION_UP) hide()
        return true
    }

    fun show(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        root.postDelayed({
            root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (fade) {
                alpha = 0f
                animate().alpha(1f).setDuration(fadeDuration)
            }
        }, delay)
    }

    fun hide() {
        val parent = parent as? ViewGroup ?: return
        if (fade) animate().alpha(0f).setDuration(fadeDuration).withEndAction { parent.removeView(this) }
        else parent.removeView(this)
    }

    class Builder(private val activity: Activity) {
        private val showcase = MaterialShowcaseView(activity)

        fun setTarget(target: View): Builder = apply { showcase.target = target }

        /**
         * Does nothing here, since the hole is always a rectangle; the library uses it to replace
         * its default circle.
         */
        fun withRectangleShape(): Builder = this

        fun setMaskColour(colour: Int): Builder = apply { showcase.maskColour = colour }

        fun setDismissOnTouch(dismissOnTouch: Boolean): Builder = apply { showcase.dismissOnTouch = dismissOnTouch }

        fun setContentText(text: CharSequence): Builder = apply { showcase.contentText.text = text }

        fun setDelay(delay: Long): Builder = apply { showcase.delay = delay }

        fun useFadeAnimation(): Builder = apply { showcase.fade = true }

        fun setFadeDuration(duration: Long): Builder = apply { showcase.fadeDuration = duration }

        fun show(): MaterialShowcaseView = showcase.also { it.show(activity) }
    }
}
