/*
 * Lists the child line items of one group in a RecyclerView, inflating a child row for each entry
 * in the given list. All binding is handed to LineItemHelper.bindViewLineItemChildren, together
 * with the row position, the group position, the whole list, the callback and the storage. The
 * line-item type is read from a supplier function, so it is evaluated again on each bind.
 */
package com.ixvino.recon.ui.lineitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.LineItemHelper

/**
 * The list is fixed for the adapter's lifetime; positionGroup identifies this adapter's group in
 * the group/item positions passed back through CallBack.
 */
class LineItemChildrenAdapter(
        private val getTypeItem: () -> LineItemHelper.TypeLineItem,
        private val positionGroup: Int,
        private val callback: CallBack?,
        private val item: List<LineItemQueryResult>,
        private val internalStorage: InternalStorage?)
    : RecyclerView.Adapter<LineItemChildrenViewHolder>() {
    /**
     * Every method has an empty default body, so implementers override only the actions they
     * handle.
     */
    interface CallBack {
        fun addLineItem() {}
        fun approveItem(groupPosition: Int, itemPosition: Int) {}
        fun approveAllItem() {}
        fun declinedItem(groupPosition: Int, itemPosition: Int) {}
        fun requestEstimate(groupPosition: Int, itemPosition: Int) {}
        fun overflow(groupPosition: Int, itemPosition: Int) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineItemChildrenViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.line_items_children, parent, false)
        return LineItemChildrenViewHolder(view)
    }

    override fun getItemCount() = item.size

    override fun onBindViewHolder(holder: LineItemChildrenViewHolder, position: Int) {
        viewHolder(holder, position)
    }

    /**
     * The row's own position and the group position are passed on together, so callbacks can
     * identify the item as (groupPosition, itemPosition).
     */
    private fun viewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LineItemChildrenViewHolder) {
            val items = item[position]

            LineItemHelper.bindViewLineItemChildren(
                    getTypeItem,
                    items,
                    holder,
                    position,
                    positionGroup,
                    item,
                    callback,
                    internalStorage)
        }
    }
}
