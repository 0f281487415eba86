package com.torrorix.android.reliant.ui.widgets.recyclers

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.torrorix.android.reliant.BR

/**
 * Holds a row's binding; bind hands the item to the layout's `obj` variable.
 */
class ViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(obj: T) {
        binding.setVariable(BR.obj, obj)
        // Applies the variable now rather than on the next frame, so a recycled row never draws
        // its previous item.
        binding.executePendingBindings()
    }
}
