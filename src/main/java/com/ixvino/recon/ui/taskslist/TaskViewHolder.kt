/*
 * Keeps references to the child views of one task card in a RecyclerView list. Each view is looked
 * up by id once, when the holder is created, so binding code can set them directly on every rebind
 * without repeated findViewById calls.
 */
package com.ixvino.recon.ui.taskslist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.google.android.material.button.MaterialButton

class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Same instance as itemView, exposed as a var so it can be swapped.
     */
    var containerView: View = itemView
    /**
     * Every field below is non-null, so a layout missing any of these ids fails when the holder is
     * constructed rather than later during binding.
     */
    var img: AppCompatImageView = itemView.findViewById(R.id.veh_card_image)
    var color: TextView = itemView.findViewById(R.id.color)
    var colorDivider: View = itemView.findViewById(R.id.color_divider)
    var age: TextView = itemView.findViewById(R.id.age)
    var ageDivider: View = itemView.findViewById(R.id.age_divider)
    var mostRecentTask: TextView = itemView.findViewById(R.id.most_recent_task)
    /**
     * The status is a MaterialButton rather than a TextView.
     */
    var status: MaterialButton = itemView.findViewById(R.id.task_status)
    var ymm: TextView = itemView.findViewById(R.id.ymm)
    var stockNum: TextView = itemView.findViewById(R.id.stock_number)
    var taskState: TextView = itemView.findViewById(R.id.task_state)
    var taskTime: TextView = itemView.findViewById(R.id.task_time)
    var taskTimeDivier: View = itemView.findViewById(R.id.task_time_divider)
    var estimatedCost: TextView = itemView.findViewById(R.id.estimated_cost)
    var commentCount: TextView = itemView.findViewById(R.id.comment_count)
    var commentBackground: AppCompatImageView = itemView.findViewById(R.id.comment)
    var missingImage: AppCompatImageView = itemView.findViewById(R.id.veh_card_missing_image)
    var taskIcon: ImageView = itemView.findViewById(R.id.task_icon)
    var textAssignedTo: TextView = itemView.findViewById(R.id.text_assigned_to)

}
