/*
 * Caches the child views of one task row so they can be bound without repeated lookups. Each field
 * is found once, when the holder is built. Because of the non-null assertions, construction throws
 * at once if the inflated layout lacks any of these ids, instead of failing later during binding.
 */
package com.ixvino.recon.ui.plan

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.google.android.material.button.MaterialButton

class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * This is the same view object as itemView.
     */
    var containerView = itemView
    var overflow = itemView.findViewById<ImageView>(R.id.overflow)!!
    var circle = itemView.findViewById<ImageView>(R.id.circle)!!
    var block_icon = itemView.findViewById<ImageView>(R.id.block_icon)!!
    var recon_plan_number = itemView.findViewById<TextView>(R.id.recon_plan_number)!!
    var status_bar = itemView.findViewById<ImageView>(R.id.status_bar)!!
    /**
     * The inferred field type forces a cast, so construction also throws if status_tag in the
     * layout is not a MaterialButton.
     */
    var status_tag = itemView.findViewById<MaterialButton>(R.id.status_tag)!!
    var completion_note = itemView.findViewById<TextView>(R.id.completion_note)!!
    var description = itemView.findViewById<TextView>(R.id.description_text)!!
    var task_type_name = itemView.findViewById<TextView>(R.id.task_type_name)!!
    var completed_on = itemView.findViewById<TextView>(R.id.completed_on)!!
    var assigned_to = itemView.findViewById<TextView>(R.id.assigned_to)!!
    var estimated_cost = itemView.findViewById<TextView>(R.id.estimated_cost)!!
    var threshold_status_title = itemView.findViewById<TextView>(R.id.threshold_status_title)!!
    var threshold_status_layout = itemView.findViewById<View>(R.id.threshold_status_layout)!!
    var task_pass_through = itemView.findViewById<View>(R.id.task_pass_through)!!
    var message_count = itemView.findViewById<TextView>(R.id.message_count)!!
}
