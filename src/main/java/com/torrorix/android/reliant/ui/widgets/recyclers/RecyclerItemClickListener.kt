/*
 * Turns taps and long presses on RecyclerView rows into item callbacks that receive the row view
 * and its adapter position. Each event that onInterceptTouchEvent lets through goes to one
 * GestureDetector. A completed single tap makes onInterceptTouchEvent call onItemClick and claim
 * the event. A long press is reported from the detector's own onLongPress callback.
 */
package com.torrorix.android.reliant.ui.widgets.recyclers

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(context: Context, recyclerView: RecyclerView, private val mListener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {
    internal var mGestureDetector: GestureDetector

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

        // Can be overridden if necessary
        fun onLongItemClick(view: View, position: Int) {}
    }

    init {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Returning true on tap-up makes the detector's onTouchEvent return true, which is
                // the signal onInterceptTouchEvent waits for.
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val childView = recyclerView.findChildViewUnder(e.x, e.y)
                if (childView != null && mListener != null) {
                    // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a row not
                    // yet laid out or being removed, and that value is passed on unchanged.
                    mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView))
                }
            }
        })
    }

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        // The detector is fed only when a row lies under the touch and a listener exists, because
        // of short-circuit evaluation, so touches over empty space never reach it.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
            return true
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {

    }
}
