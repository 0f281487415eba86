/*
 * Feeds ClassifiedTestViewModel items into the single item_classified_test layout and shows each
 * row's day header only where the day differs from the row above. Items of one day must therefore
 * sit next to each other to share a header.
 */
package com.torrorix.android.reliant.ui.schedule

import android.view.View
import android.widget.TextView
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.widgets.recyclers.SingleLayoutAdapter
import com.torrorix.android.reliant.ui.widgets.recyclers.ViewHolder

class ScheduleAdapter(override var items: List<ClassifiedTestViewModel> = emptyList())
    : SingleLayoutAdapter<ClassifiedTestViewModel>(R.layout.item_classified_test) {

    override fun getItemCount() = items.size

    override fun getObj(position: Int) = items[position]

    override fun onBindViewHolder(holder: ViewHolder<ClassifiedTestViewModel>, position: Int) {
        super.onBindViewHolder(holder, position)

        with(holder) {
            // The first row has no previous item to compare against, so its header is always
            // shown.
            if (position == 0) {
                binding.root.findViewById<TextView>(R.id.textview_header)?.visibility = View.VISIBLE
            }

            // The day header is shown only on the first test of each day
            if (position > 0) {
                val classifiedTestViewModel   = items[position]
                val previousDayOfWeek = items[position - 1].dayOfWeek
                // Both outcomes are set because recycled rows keep their last visibility; for
                // MONDAY, MONDAY, TUESDAY the headers come out visible, gone, visible.
                binding.root.findViewById<TextView>(R.id.textview_header)?.visibility =
                    if (classifiedTestViewModel.dayOfWeek == previousDayOfWeek) View.GONE else View.VISIBLE
            }
        }
    }
}
