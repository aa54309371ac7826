/*
 * Renders one SortAndFilter entry as a checkable text row and keeps the entry's isCheck flag in
 * step with taps. bind copies the entry's text, checked state and colour onto the row, then
 * installs a click listener that toggles the view, writes the new state back into the same entry
 * object and reports it through the adapter's CallBack.
 */
package com.ixvino.recon.ui.filter

import android.view.View
import android.widget.CheckedTextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.data.model.SortAndFilter

class OptionalItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        item: SortAndFilter?,
        callBack: OptionalItemAdapter.CallBack,
    ) {
        item?.let {
            itemView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem).text =
                item.nameDisplay
            itemView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem).isChecked =
                item.isCheck

            // Checked rows use sortFiltersSelected and others documentNavyBlue; the colour is set
            // only here, so a tap does not recolour the row until it is bound again.
            var color =
                ContextCompat.getColor(
                    itemView.context,
                    if (item.isCheck) R.color.sortFiltersSelected else R.color.documentNavyBlue
                )

            itemView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem)
                .setTextColor(color)

            itemView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem).setOnClickListener { view ->
                if (view is CheckedTextView) {
                    view.toggle()
                    val isCheck = view.isChecked
                    item.isCheck = isCheck
                    callBack.onClickItem(item)
                }
            }
        }
    }
}
