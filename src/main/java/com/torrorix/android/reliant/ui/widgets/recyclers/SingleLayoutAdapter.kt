/*
 * Adapter base in which every row uses the single layout passed in.
 */
package com.torrorix.android.reliant.ui.widgets.recyclers

abstract class SingleLayoutAdapter<T>(private val layoutId: Int) : ViewAdapter<T>() {
    override fun getLayoutId(position: Int): Int {
        return layoutId
    }
}
