/*
 * Shows one recon task as a summary row: assigning task fills the inflated task_detail_item views
 * with its type name, time in task, estimated cost, assignee, pass-through label and one status
 * tag. The tag is hidden first, may then be shown as overdue, need-approval or declined, with
 * later steps overriding earlier ones, and is hidden again when the task does not allow tags on
 * cards. Time and threshold logic runs on a full task cloned from the simple result by TaskHelper.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.TaskThresholdStatus
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.google.android.material.button.MaterialButton

class TaskSummaryView : ConstraintLayout {
    /**
     * Every assignment, including null, reruns generalTask; a null task leaves the views as they
     * were.
     */
    var task: ReconTaskSimpleQueryResult? = null
        set(value) {
            field = value
            generalTask()
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.task_detail_item, this, true)
        // task is still null at this point, so this call changes nothing; the views are filled
        // once task is assigned.
        init()
    }

    private fun init() {
        try {
            generalTask()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun generalTask() {
        task?.let { task ->
            val statusTag = findViewById<MaterialButton>(R.id.status_tag_expand)
            statusTag.visibility = GONE
            findViewById<TextView>(R.id.task_type_name_expand).text = task.reconTaskTypeName
            val completedOnText: CharSequence = when {
                // Seconds are turned into milliseconds for the helper, e.g. 7200 becomes 7200000;
                // null and zero both show the mdash string.
                task.secondsInTask != null && task.secondsInTask != 0 -> {
                    VehicleTextHelper.getDaysAndHours(resources, task.secondsInTask?.toLong()?.times(1000), false, true)
                }
                else -> context.getString(R.string.mdash)
            }
            findViewById<TextView>(R.id.completed_on_expand).text = completedOnText
            findViewById<TextView>(R.id.estimated_cost_expand).text = VehicleTextHelper.getEstimatedCostText(
                context,
                task.estimatedCost
            )
            if (LaunchDarklyHelper.reconInternalGroups) {
                // With the internal-groups flag the helper builds the assignee text, and a null
                // result shows an empty field instead of assignedToName.
                val assignedToName = TaskHelper.getAssignText(context, task) ?: SpannableStringBuilder()
                findViewById<TextView>(R.id.assigned_to_expand).text = assignedToName
            } else {
                findViewById<TextView>(R.id.assigned_to_expand).text = task.assignedToName
            }
            // The label shows only when the task is pass-through and the pass-through flag is on.
            findViewById<TextView>(R.id.task_pass_through_expand).visibility = if (task.passThrough == true &&
                LaunchDarklyHelper.passThroughFlag) View.VISIBLE else View.GONE
            this.task?.let { simpleTask ->
                val updatedTask = TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(simpleTask)
                updatedTask?.let {
                    TaskHelper.displayTimeInTask(it, null, findViewById<TextView>(R.id.threshold_time_expand), context)
                    // Completed tasks never get an overdue, approval or declined tag here.
                    if (task.status != ReconTaskStatus.COMPLETED) {
                        if (TaskHelper.getTaskThresholdStatus(it) == TaskThresholdStatus.Overdue) {
                            statusTag.visibility = View.VISIBLE
                            statusTag.text = ReconTaskStatus.OVERDUE.value
                            val status = ReconTaskStatus.OVERDUE.value
                            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, status, statusTag)
                        }
                        if (this.task.isTaskNeedApprovalLineItem()) {
                            TaskHelper.setupNeedApprovalStatus(statusTag)
                        }
                        // Runs after the overdue step, so a declined task's text and color replace
                        // the overdue tag.
                        if (task.isDeclinedTask()) {
                            displayDeclinedTask(task, context)
                        }
                    }
                }
            }
            // Applied after all tag steps, so it hides any tag shown above.
            if (!task.showTagOnTaskCard) {
                statusTag.visibility = GONE
            }
            findViewById<ImageView>(R.id.status_bar_expand).visibility = GONE
        }
    }

    private fun displayDeclinedTask(data: ReconTaskSimpleQueryResult, context: Context): String {
        val statusTag = findViewById<MaterialButton>(R.id.status_tag_expand)
        statusTag.text = ReconTaskStatus.DECLINED.value
        val status = ReconTaskStatus.DECLINED.value
        VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, status, statusTag)
        statusTag.visibility = View.VISIBLE
        return data.declinedReason ?: ""
    }
}
