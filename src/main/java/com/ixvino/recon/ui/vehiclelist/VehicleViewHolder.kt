/*
 * Holds direct references to the child views of one vehicle list row, so binding code can update
 * them without searching the view tree each time. init looks up every field once from the inflated
 * row. All fields are therefore set by the time the constructor returns, and later reads do not
 * hit an uninitialized lateinit.
 */
package com.ixvino.recon.ui.vehiclelist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.google.android.material.button.MaterialButton

class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * lateinit lets these fields be non-null without constructor values; the init block assigns
     * each of them.
     */
    lateinit var containerView: View
    lateinit var img: AppCompatImageView
    lateinit var color: TextView
    lateinit var colorDivider: View
    lateinit var age: TextView
    lateinit var ageDivider: View
    lateinit var mostRecentTask: TextView
    lateinit var reconStatus: MaterialButton
    lateinit var archivedTag: MaterialButton
    lateinit var ymm: TextView
    lateinit var stockNum: TextView
    lateinit var taskState: TextView
    lateinit var taskTime: TextView
    lateinit var taskTimeDivier: View
    lateinit var reconTime: TextView
    lateinit var commentCount: TextView
    lateinit var commentBackground: AppCompatImageView
    lateinit var recall_status: MaterialButton
    lateinit var missingImage: AppCompatImageView
    lateinit var taskIcon: ImageView
    lateinit var vehicleSold: MaterialButton
    lateinit var vehiclNeeedsApproval: MaterialButton
    lateinit var btnApproveDecline: MaterialButton

    init {
        // containerView is the same object as the inherited itemView.
        this.containerView = itemView

            // Each lookup expects its id in the row layout, with a view type matching the field it
            // is assigned to.
            img = itemView.findViewById(R.id.veh_card_image)
            color = itemView.findViewById(R.id.color)
            colorDivider = itemView.findViewById(R.id.color_divider)
            age = itemView.findViewById(R.id.age)
            ageDivider = itemView.findViewById(R.id.age_divider)
            mostRecentTask = itemView.findViewById(R.id.most_recent_task)
            reconStatus = itemView.findViewById(R.id.recon_status)
            archivedTag = itemView.findViewById(R.id.archived_tag)
            ymm = itemView.findViewById(R.id.ymm)
            stockNum = itemView.findViewById(R.id.stock_number)
            taskState = itemView.findViewById(R.id.task_state)
            taskTime = itemView.findViewById(R.id.task_time)
            taskTimeDivier = itemView.findViewById(R.id.task_time_divider)
            reconTime = itemView.findViewById(R.id.recon_time)
            commentCount = itemView.findViewById(R.id.comment_count)
            commentBackground = itemView.findViewById(R.id.comment)
            // The status tags and the approve/decline button are MaterialButton fields, so binding
            // code can set their text and visibility directly.
            recall_status = itemView.findViewById(R.id.recall_status_tag)
            missingImage = itemView.findViewById(R.id.veh_card_missing_image)
            taskIcon = itemView.findViewById(R.id.task_icon)
            vehicleSold = itemView.findViewById(R.id.vehicle_sold)
            vehiclNeeedsApproval = itemView.findViewById(R.id.vehicle_needs_approval)
            btnApproveDecline = itemView.findViewById(R.id.recon_approve_decline)
        }
}
