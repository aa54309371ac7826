/*
 * Caches the views of one line-item group row: the header views plus a nested RecyclerView for the
 * group's children, found by ID once per holder.
 */
package com.ixvino.recon.ui.lineitems

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R

class LineItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val content: ConstraintLayout = itemView.findViewById(R.id.content)
    val collapse : ImageView = itemView.findViewById(R.id.collapse)
    val title: TextView = itemView.findViewById(R.id.title)
    val totalCost: TextView = itemView.findViewById(R.id.totalCost)
    val tvNoItem: TextView = itemView.findViewById(R.id.tvNoItem)
    /**
     * Holds this group's own list, so each group row hosts a RecyclerView inside the outer one.
     */
    val rvItem : RecyclerView = itemView.findViewById(R.id.rvItem)
    val viewGroup : View = itemView.findViewById(R.id.viewGroup)
}
