/*
 * Base adapter that inflates each row with data binding and binds it to the item at that position.
 * The view type for a position is its layout resource id, so onCreateViewHolder can inflate
 * viewType directly. Subclasses supply the layout, the item and the count.
 */
package com.torrorix.android.reliant.ui.widgets.recyclers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class ViewAdapter<T> : RecyclerView.Adapter<ViewHolder<T>>() {
    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.bind(getObj(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position)
    }

    override abstract fun getItemCount(): Int

    protected abstract fun getLayoutId(position: Int): Int

    protected abstract fun getObj(position: Int): T

    abstract var items: List<T>
}
