/*
 * Holds the views of one collapsed task row in a RecyclerView list, found by id once when the
 * holder is built so binding code can reuse them. Every field is filled in the constructor, and
 * the holder keeps no other state.
 */
package com.ixvino.recon.ui.plan

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.google.android.material.button.MaterialButton

class TaskViewHolderCollapse(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * This is the row's root view itself, not a child found by id.
     */
    var containerView: View = itemView

    /**
     * The field types are non-null, so each id must exist in the inflated row layout. If
     * findViewById returns null, building the holder throws.
     */
    var overflow: ImageView = itemView.findViewById(R.id.overflow)

    var expand: ImageView = itemView.findViewById(R.id.expand)

    var status_bar: ImageView = itemView.findViewById(R.id.status_bar)

    var message: ImageView = itemView.findViewById(R.id.message)

    var status_tag: MaterialButton = itemView.findViewById(R.id.status_tag)

    var noteTask : TextView = itemView.findViewById(R.id.noteTask)

    //Shows Description Comment on Task
    var description: TextView = itemView.findViewById(R.id.description_text)

    var taskTypeName: TextView = itemView.findViewById(R.id.taskTypeName)

    var completed_on: TextView = itemView.findViewById(R.id.completed_on)

    //Shows overdue time on Task
    var overdueTime: TextView = itemView.findViewById(R.id.overdueTime)

    var assigned_to: TextView = itemView.findViewById(R.id.assigned_to)

    var estimated_cost: TextView = itemView.findViewById(R.id.estimated_cost)

    var lineItemCount: TextView = itemView.findViewById(R.id.lineItem_count)

    var task_pass_through: View = itemView.findViewById(R.id.task_pass_through)

    var countMessage: TextView = itemView.findViewById(R.id.countMessage)

    var workload: TextView = itemView.findViewById(R.id.workload)

    /**
     * This is a separate child view with its own id, distinct from the expand icon above.
     */
    var expandView: View = itemView.findViewById(R.id.expandView)

    /**
     * Goal time and max time share this one TextView.
     */
    var goalTimeAndMaxTime: TextView = itemView.findViewById(R.id.goalTimeAndMaxTime)

}
