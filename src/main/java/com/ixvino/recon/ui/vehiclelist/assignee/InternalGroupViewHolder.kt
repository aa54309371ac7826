/*
 * Binds one internal group row of the assignee list. The row shows an optional section title, the
 * group name, its workload text, a check mark with highlight, and a nested list of its members.
 * Tapping the row selects the group and reports it through AssigneeListAdapter.CallBack. Tapping
 * the arrow plays an animation, and only when it ends is the expanded flag flipped and
 * onClickCollapse reported. On every bind the member list is shown or hidden from that flag.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.util.AssigneeUserHelper

class InternalGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: InternalGroupQueryResult, isHeader: Boolean, callBack: AssigneeListAdapter.CallBack?, callBackMember:
    AssigneeMemberListAdapter.CallBack?) {
        // Only the header row shows the section title. Other rows set it to GONE, so a recycled
        // holder does not keep a title from an earlier bind.
        if (isHeader) {
            itemView.findViewById<TextView>(R.id.titleInternalGroup).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.titleInternalGroup).text = itemView.context.getString(R.string
                    .title_group_internal_groups)
        } else {
            itemView.findViewById<TextView>(R.id.titleInternalGroup).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.nameInternalGroup).text = item.name
        itemView.findViewById<TextView>(R.id.textMoreInfoGroup).text = AssigneeUserHelper.displayWorkload(item
                .workload, itemView.resources)

        itemView.findViewById<CheckedTextView>(R.id.checkedGroup).isChecked = item.isSelect
        AssigneeUserHelper.highlightItem(itemView.findViewById<TextView>(R.id.nameInternalGroup),
                itemView.findViewById<TextView>(R.id.textMoreInfoGroup), item.isSelect)

        // This handler only ever sets isSelect to true and never clears it, then hands the same
        // group object to onClickGroup.
        itemView.setOnClickListener {
            item.isSelect = true
            callBack?.onClickGroup(item)
        }

        itemView.findViewById<ImageView>(R.id.collapse).setImageResource(AssigneeUserHelper.getDrawableAction(item
                .isExpand))
        // The nested member adapter is rebuilt on each bind, so its contents and visibility follow
        // the item currently bound.
        initMemberGroup(itemView, item, callBackMember)
        itemView.findViewById<ImageView>(R.id.collapse).setOnClickListener {
            animationCollapse(item, itemView, callBack)
        }
    }

    internal fun animationCollapse(item: InternalGroupQueryResult, itemView: View, callBack: AssigneeListAdapter
    .CallBack?) {
        // The direction comes from the state before the tap: a collapsed group (isExpand false)
        // plays bottom_to_top and an expanded one plays top_to_bottom.
        val animation: Animation? = if (!item.isExpand) {
            AnimationUtils.loadAnimation(itemView.context, R.anim.bottom_to_top)
        } else {
            AnimationUtils.loadAnimation(itemView.context, R.anim.top_to_bottom)
        }
        itemView.findViewById<ImageView>(R.id.collapse).startAnimation(animation)
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                // The flag is toggled only here, at animation end, so onClickCollapse sees the new
                // state. For example, false becomes true before the callback, and a second tap
                // during the animation still reads the old value.
                item.isExpand = !item.isExpand
                callBack?.onClickCollapse(item)
            }

            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }

    private fun initMemberGroup(itemView: View, item: InternalGroupQueryResult, callbackMember:
    AssigneeMemberListAdapter.CallBack?) {
        // GONE keeps a collapsed group's member list from taking up any space. The adapter is
        // still attached in both states.
        itemView.findViewById<RecyclerView>(R.id.rvItem).visibility = if (item.isExpand) View.VISIBLE else View.GONE
        val adapter = AssigneeMemberListAdapter(itemView.context, item, callbackMember)
        itemView.findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
    }
}
