/*
 * Binds one technician row of the assignee list. The row shows an optional section header with its
 * divider line, the user's name and workload, and a check mark with highlight. A tap sets the
 * user's isSelect to true and passes the user to AssigneeListAdapter.CallBack.onClickGroup.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.util.AssigneeUserHelper

class InternalUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: InternalUserQueryResult, isHeader: Boolean, callBack: AssigneeListAdapter.CallBack?) {

        // The header title and its divider line are shown or hidden together. The else branch
        // resets both to GONE because a recycled holder may have shown them for an earlier header
        // row.
        if (isHeader) {
            itemView.findViewById<TextView>(R.id.titleGroup).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.titleGroup).text = itemView.context.getString(R.string.title_technicians)
            itemView.findViewById<LinearLayout>(R.id.lnAssigneeHeaderLine).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.titleGroup).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.lnAssigneeHeaderLine).visibility = View.GONE
        }

        // Highlighting comes from the same isSelect flag that sets the check mark below, so the
        // two stay in step.
        AssigneeUserHelper.highlightItem(itemView.findViewById<TextView>(R.id.title),
                itemView.findViewById<TextView>(R.id.textMoreInfo), item.isSelect)

        itemView.findViewById<TextView>(R.id.title).text = item.fullName.orEmpty()
        itemView.findViewById<TextView>(R.id.textMoreInfo).text = AssigneeUserHelper.displayWorkload(item.workload, itemView.resources)

        itemView.findViewById<CheckedTextView>(R.id.checkedItem).isChecked = item.isSelect

        // The tap only ever sets isSelect to true and never clears it.
        itemView.setOnClickListener {
            item.isSelect = true
            callBack?.onClickGroup(item)
        }
    }
}
