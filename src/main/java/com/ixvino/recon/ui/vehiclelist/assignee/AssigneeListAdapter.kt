/*
 * Shows an assignee result as one flat list: all internal groups first, then all internal users,
 * each with its own layout and view holder. Rows map onto the two lists by the group count, and
 * taps go out through the two callback interfaces.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalGroupQueryResult

/**
 * typeScreen defaults to the vehicle detail screen.
 */
class AssigneeListAdapter(private val context: Context?,
                          assigneeQueryResult: AssigneeQueryResult,
                          typeScreen: Int? = VEHICLE_DETAIL_SCREEN, private val callBack: CallBack?,
                          private val callbackMember: AssigneeMemberListAdapter.CallBack?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var assigneeQueryResult: AssigneeQueryResult = assigneeQueryResult
        private set

    private var typeScreen: Int ?= typeScreen

    /**
     * The first two constants are view types; VEHICLE_DETAIL_SCREEN is only compared with
     * typeScreen.
     */
    companion object {
        const val INTERNAL_USER: Int = 1
        const val INTERNAL_GROUP: Int = 2
        const val VEHICLE_DETAIL_SCREEN: Int = 3
    }
    interface CallBack{
        fun onClickGroup(item: Any)
        fun onClickCollapse(item: InternalGroupQueryResult)
    }

    /**
     * Any view type other than INTERNAL_USER gets the group layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            INTERNAL_USER -> InternalUserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_internal_user,parent, false))
            else -> InternalGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_internal_group,parent, false))
        }
    }

    override fun getItemCount(): Int {
        // A missing list counts as zero: 2 groups and 3 users give 5 rows.
        return (assigneeQueryResult.internalGroups?.size ?: 0) + (assigneeQueryResult.internalUsers?.size ?: 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is InternalUserViewHolder -> {
                // Only the first user that follows a non-empty group section gets the header flag
                val showAssignedTo: Boolean = if (position == assigneeQueryResult.internalGroups.size) assigneeQueryResult.internalGroups?.isNotEmpty() == true else false
                // With 2 groups, position 2 binds user 0; only the group at position 0 gets a true
                // flag.
                holder.bind(assigneeQueryResult.internalUsers[position - assigneeQueryResult.internalGroups.size], (showAssignedTo && typeScreen == VEHICLE_DETAIL_SCREEN), callBack)
            }
            is InternalGroupViewHolder -> holder.bind(assigneeQueryResult.internalGroups[position], position == 0, callBack, callbackMember)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Positions below the group count are groups, the rest users.
        return if (position < 0 || assigneeQueryResult.internalGroups.size <= position) INTERNAL_USER else INTERNAL_GROUP
    }

    /**
     * Swaps the whole result and rebinds every row.
     */
    fun updateList(assigneeQueryResult: AssigneeQueryResult) {
        this.assigneeQueryResult = assigneeQueryResult
        notifyDataSetChanged()
    }
}
