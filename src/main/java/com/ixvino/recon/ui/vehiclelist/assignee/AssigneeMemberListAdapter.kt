/*
 * Lists the members of one internal group, one row per entry in its internalGroupUsers, all with
 * the same member layout. Each holder gets the whole group and its row position rather than a
 * single user, and CallBack, handed to every holder, carries the group together with the chosen
 * member.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.InternalGroupUserQueryResult

class AssigneeMemberListAdapter(
    private val context: Context?,
    private val internalGroup: InternalGroupQueryResult,
    private val callBack: CallBack?
) : RecyclerView.Adapter<InternalMemberGroupViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InternalMemberGroupViewHolder {
        return InternalMemberGroupViewHolder(
            LayoutInflater.from(context).inflate(R.layout.assignee_member_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InternalMemberGroupViewHolder, position: Int) {
        holder.bind(internalGroup, position, callBack)
    }

    override fun getItemCount(): Int {
        // Row count follows the group's member list; an empty list gives no rows.
        return internalGroup.internalGroupUsers.count()
    }

    interface CallBack {
        fun onClickItemGroup(internalGroup: InternalGroupQueryResult, item: InternalGroupUserQueryResult)
    }
}
