/*
 * Binds one member row inside an internal group. It reads the user at the given index of the
 * group's internalGroupUsers and shows that user's name, workload, check state and highlight. A
 * tap marks both the group and that user selected, then reports the pair through
 * AssigneeMemberListAdapter.CallBack.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.util.AssigneeUserHelper

class InternalMemberGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(internalGroup: InternalGroupQueryResult ,position: Int, callBack: AssigneeMemberListAdapter.CallBack?) {
        // position must be a valid index into internalGroupUsers, or the list access throws.
        val item = internalGroup.internalGroupUsers[position]
        // A null fullName is shown as empty text.
        itemView.findViewById<TextView>(R.id.nameMember).text = item.fullName.orEmpty()
        itemView.findViewById<TextView>(R.id.textMoreInfo).text = AssigneeUserHelper.displayWorkload(item.workload, itemView.resources)

        itemView.findViewById<CheckedTextView>(R.id.checked_view).isChecked = item.isSelect
        AssigneeUserHelper.highlightItem(itemView.findViewById<TextView>(R.id.nameMember),
                itemView.findViewById<TextView>(R.id.textMoreInfo), item.isSelect)

        itemView.setOnClickListener {
            internalGroup.isSelect = true
            item.isSelect = true
            callBack?.onClickItemGroup(internalGroup, item)
        }
    }
}
