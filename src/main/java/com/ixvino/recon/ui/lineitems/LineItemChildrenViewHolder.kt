/*
 * Holds the views of one child line-item row, each found by ID once when the holder is built, so
 * binding code can set text, visibility and click handlers without searching the view tree again.
 * Every property has a non-null type, so Kotlin checks each findViewById result for null.
 * Inflating a layout that lacks any of these IDs therefore throws in the constructor.
 */
package com.ixvino.recon.ui.lineitems

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R

class LineItemChildrenViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Approval and decline are ConstraintLayout containers, each with a separate ImageView for its
     * icon.
     */
    val btnApproval : ConstraintLayout = itemView.findViewById(R.id.btnApproval)
    val imgApproval : ImageView = itemView.findViewById(R.id.imgApproval)
    val btnDeclined : ConstraintLayout = itemView.findViewById(R.id.btnDeclined)
    val imgDeclined : ImageView = itemView.findViewById(R.id.imgDeclined)
    val btnOverflow : ImageView = itemView.findViewById(R.id.btnOverflow)
    val partsItem: TextView = itemView.findViewById(R.id.partsItem)
    val laborItem: TextView = itemView.findViewById(R.id.laborItem)
    val totalCost: TextView = itemView.findViewById(R.id.totalCost)
    val titleItem: TextView = itemView.findViewById(R.id.titleItem)
    val tvErrorTotal: TextView = itemView.findViewById(R.id.tvErrorTotal)
    val btnAddLineItem: TextView = itemView.findViewById(R.id.btnAddLineItem)
    val btnApproveAll: TextView = itemView.findViewById(R.id.btnApproveAll)
    val tvErrorApproveAll: TextView = itemView.findViewById(R.id.tvErrorApproveAll)

    val lineItem: LinearLayout = itemView.findViewById(R.id.lineItem)
    val lineItemBottom: LinearLayout = itemView.findViewById(R.id.lineItemBottom)
    val approvedAllLayout: LinearLayout = itemView.findViewById(R.id.approvedAllLayout)
    val lnCostGroup: LinearLayout = itemView.findViewById(R.id.lnCostGroup)

    /**
     * The property name differs from the layout ID it looks up (lnEstimateCostGroup), as does
     * btnAddEstimate's (btnEstimateCost), so search by ID when editing the layout.
     */
    val lnEstimateGroup: LinearLayout = itemView.findViewById(R.id.lnEstimateCostGroup)
    val titleNoCost: TextView = itemView.findViewById(R.id.titleNoCost)
    val btnAddEstimate: TextView = itemView.findViewById(R.id.btnEstimateCost)

}
