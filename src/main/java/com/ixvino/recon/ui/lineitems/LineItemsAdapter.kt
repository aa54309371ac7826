/*
 * Adapts a list of LineItemGroups to group rows, all inflated from one layout. Binding is handed
 * to LineItemHelper.bindViewLineItemGroups along with the type supplier, both callbacks and
 * storage, so the adapter itself holds only the list. updateList swaps in a new list and rebinds
 * every row.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.LineItemHelper

class LineItemsAdapter(
    private val context: Context?,
    private val getTypeItem: () -> LineItemHelper.TypeLineItem,
    private val callback: LineItemsAdapter.CallBack?,
    private val callbackChildrenItem: LineItemChildrenAdapter.CallBack?,
    private var lineItems: List<LineItemGroups>,
    private val internalStorage: InternalStorage
): RecyclerView.Adapter<LineItemViewHolder>() {

    interface CallBack {
        fun onClickItem(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.line_item_group, parent, false)
        return LineItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return lineItems.size
    }

    override fun onBindViewHolder(holder: LineItemViewHolder, position: Int) {
        viewHolder(holder, position)
    }

    /**
     * Only LineItemViewHolder is matched; any other holder type would bind nothing.
     */
    private fun viewHolder(holder: RecyclerView.ViewHolder, position: Int){
        when (holder) {
            is LineItemViewHolder -> {
                val item = lineItems[position]
                LineItemHelper.bindViewLineItemGroups(getTypeItem, item, holder, position, callbackChildrenItem, callback, internalStorage)
            }
        }
    }

    fun updateList(list: List<LineItemGroups>) {
        this.lineItems = list
        // No diff is computed, so every visible row is rebound and item change animations are not
        // run.
        notifyDataSetChanged()
    }

}
