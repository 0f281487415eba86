/*
 * Data-binding adapter for an "items" attribute. It replaces the RecyclerView adapter's list and
 * redraws every row.
 */
package com.torrorix.android.reliant.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.torrorix.android.reliant.ui.widgets.recyclers.ViewAdapter

class RecyclerViewAdapters {
    companion object {

        @BindingAdapter(value = ["items"])
        @JvmStatic
        fun <T> setItems(view: RecyclerView, items: List<T>) {
            // The cast throws if the adapter is not a ViewAdapter. The element type itself goes
            // unchecked.
            @Suppress("UNCHECKED_CAST") val adapter = view.adapter as ViewAdapter<T>

            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }
}
