/*
 * Feeds a list of SortAndFilter entries into a RecyclerView, inflating one list_item row per entry
 * and giving each row's holder its entry plus the shared CallBack, which the holder calls when
 * that row is tapped.
 */
package com.ixvino.recon.ui.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.data.model.SortAndFilter

class OptionalItemAdapter(
    var context: Context,
    var items: List<SortAndFilter>,
    var callBack: CallBack
) : RecyclerView.Adapter<OptionalItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false)
        return OptionalItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionalItemViewHolder, position: Int) {
        // getOrNull yields null for a position outside the list, and bind then leaves the row
        // unchanged.
        holder.bind(items.getOrNull(position), callBack)
    }

    override fun getItemCount(): Int = items.size

    interface CallBack {
        fun onClickItem(item: SortAndFilter)
    }
}
