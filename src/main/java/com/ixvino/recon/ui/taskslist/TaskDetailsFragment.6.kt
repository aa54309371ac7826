package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.HeroImageHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.TaskThresholdStatus
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.google.android.material.button.MaterialButton
import android.view.View

class TaskDetailsFragment : BaseFragment(),
    OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback,
    LineItemsAdapter.CallBack, LineItemChildrenAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback, View.OnClickListener {

    private fun bindTaskViews(data: ReconTaskQueryResult?) {
        // Runs before the null check, so line item views are set up even when there is no task to
        // show.
        if (LaunchDarklyHelper.reconApprovalWorkflow && LaunchDarklyHelper.reconTDPUpdate) {
            initViewLineItem()
        }
        if (data == null) {
            // Skips view work when the fragment has no context, since getString needs one.
            if (context != null) {
                requireView().findViewById<TextView>(R.id.vehicle).text = getString(R.string.no_task_details_message)
                changeVisibilities(View.GONE)
                // INVISIBLE rather than GONE keeps the image's space, with the no-images
                // placeholder shown in its place.
                requireView().findViewById<AppCompatImageView>(R.id.vehicle_images).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.no_images).visibility = View.VISIBLE
            }
        } else {
            data.let { task ->
                context?.let {
                    generalTask(task, it)
                    // Statuses other than these three keep only the general binding, unless the
                    // task counts as declined.
                    when (task.status) {
                        ReconTaskStatus.IN_PROGRESS -> taskInProgress(task, it)
                        ReconTaskStatus.PENDING -> taskPending(task, it)
                        ReconTaskStatus.COMPLETED -> taskComplete(task, it)
                        else -> if (task.isDeclinedTask()) taskDecline(task, it)
                    }
                    // Leave room for the status badge once it has been laid out
                    requireView().findViewById<MaterialButton>(R.id.status_tag).postDelayed(
                        {
                            if (requireView().findViewById<MaterialButton>(R.id.status_tag) != null) {
                                // Padding is in pixels: a badge 120 px wide gives 130 px of right
                                // padding, so the goal text never runs under the badge.
                                requireView().findViewById<TextView>(R.id.goalTimeAndMaxTime).setPadding(0, 0, (requireView().findViewById<MaterialButton>(R.id.status_tag).width + 10), 0)
                            }
                        },
                        100
                    )
                }
            }
        }
        // Buttons are set on every path, including missing data or a missing context.
        setButtons()
    }

    private fun taskDecline(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            displayDeclinedTask(task, context)
            requireView().findViewById<TextView>(R.id.completion_note).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.completion_note).text =
                context.getString(
                    R.string.decline_note_task,
                    if (task.declinedReason.isNullOrEmpty()) {
                        context.getString(R.string.mdash)
                    } else {
                        task.declinedReason
                    }
                )
        }
    }

    private fun generalTask(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            // Everything is made visible first; the status handlers called afterwards hide or
            // re-show single views, so this must run before them.
            changeVisibilities(View.VISIBLE)

            val heroImageUtil = HeroImageHelper()
            heroImageUtil.tryToLoadHeroImage(false, context, task.vehicle, requireView().findViewById(R.id.vehicle_images), requireView().findViewById(R.id.no_images))

            requireView().findViewById<TextView>(R.id.vehicle).text = VehicleTextHelper.getYmmsString(task.vehicle)
            requireView().findViewById<TextView>(R.id.stock_number).text = task.vehicle.stockNumber
            requireView().findViewById<TextView>(R.id.vin).text = task.vehicle.vin
            requireView().findViewById<TextView>(R.id.miles).text = VehicleTextHelper.getOdometerTextShort(context, task.vehicle)
            requireView().findViewById<TextView>(R.id.age).text = VehicleTextHelper.getAgeDays(context, task.vehicle)
            requireView().findViewById<TextView>(R.id.disposition).text = VehicleTextHelper.getDispositionText(task.vehicle)

            // True when the disposition text has content, so the divider is shown only next to a
            // non-blank disposition.
            val empty = !requireView().findViewById<TextView>(R.id.disposition).text.isNullOrBlank()
            requireView().findViewById<AppCompatTextView>(R.id.disposition_divider).visibility =
                if (empty) View.VISIBLE else View.GONE
            // Hidden here for every task; only the pending path can show it again.
            requireView().findViewById<TextView>(R.id.task_text_helper).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.color).text = VehicleTextHelper.getVehicleColorText(context, task.vehicle)
            requireView().findViewById<TextView>(R.id.dealer).text = task.vehicle.dealerName

            val drawableId = TaskHelper.getIconTaskName(task, false)
            // A negative id means the task type has no icon, so the name is shown as plain text.
            if (drawableId > -1) {
                val imgSpannable =
                    TaskHelper.setImageViewSpannable(context, drawableId, task.reconTaskTypeName, requireView().findViewById(R.id.task_type_name))
                requireView().findViewById<TextView>(R.id.task_type_name)
                    .setText(imgSpannable, TextView.BufferType.SPANNABLE)
            } else {
                requireView().findViewById<TextView>(R.id.task_type_name).text = task.reconTaskTypeName
            }

            TaskHelper.displayGoalTimeAndMaxTime(
                task,
                requireView().findViewById(R.id.goalTimeAndMaxTime),
                context.resources
            )
            TaskHelper.displayTimeInTask(
                task,
                requireView().findViewById(R.id.completed_on),
                requireView().findViewById(R.id.threshold_time),
                context
            )
            TaskHelper.displayEstCost(requireView().findViewById(R.id.estimated_cost), task, context)

            if (LaunchDarklyHelper.reconInternalGroups) {
                // A null assign text becomes an empty builder, so the view is cleared rather than
                // keeping earlier text.
                val assignedTo = TaskHelper.getAssignText(context, task) ?: SpannableStringBuilder()
                requireView().findViewById<TextView>(R.id.assigned_to).text = assignedTo
                // Resets the style, since this view may still be italic from an unassigned task.
                requireView().findViewById<TextView>(R.id.assigned_to).setTypeface(null, android.graphics.Typeface.NORMAL)
            } else {
                if (task.assignedToName == null) {
                    requireView().findViewById<TextView>(R.id.assigned_to).text =
                        context.getString(R.string.unassigned)
                    requireView().findViewById<TextView>(R.id.assigned_to).setTypeface(
                        null,
                        android.graphics.Typeface.ITALIC
                    )
                    requireView().findViewById<TextView>(R.id.assigned_to).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.documentRed
                        )
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.assigned_to).text =
                        task.assignedToName
                    requireView().findViewById<TextView>(R.id.assigned_to).setTypeface(
                        null,
                        android.graphics.Typeface.NORMAL
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.description_text).text =
                context.getString(
                    R.string.description_task,
                    if (task.description.isNullOrEmpty()) {
                        context.getString(R.string.mdash)
                    } else {
                        task.description
                    }
                )
        }
    }

    private fun taskPending(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            if (LaunchDarklyHelper.reconDisplayPendingTask) {
                // Declined tasks take the decline display under both flag settings, ahead of any
                // pending badge.
                if (task.isDeclinedTask()) {
                    taskDecline(task, context)
                } else {
                    // Defaults to the pending label; a line item needing approval replaces it, and
                    // the same text picks the badge colour.
                    var stateTag = ReconTaskStatus.PENDING.value
                    if (task.isTaskNeedApprovalLineItem()) {
                        stateTag = VehicleTextHelper.setNeedApprovalText(context)
                    }
                    requireView().findViewById<MaterialButton>(R.id.status_tag).text = stateTag
                    VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, stateTag, requireView().findViewById(R.id.status_tag))
                    requireView().findViewById<MaterialButton>(R.id.status_tag).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.completion_note).visibility = View.GONE

                    // Helper text shows only when the TDP update flag is off.
                    requireView().findViewById<TextView>(R.id.task_text_helper).visibility = if (LaunchDarklyHelper.reconTDPUpdate) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            } else {
                if (task.isDeclinedTask()) {
                    taskDecline(task, context)
                } else {
                    requireView().findViewById<TextView>(R.id.completion_note).visibility = View.GONE
                    // The badge starts hidden and is shown again only for an overdue task.
                    requireView().findViewById<MaterialButton>(R.id.status_tag).visibility = View.GONE
                    val taskThresholdStatus = TaskHelper.getTaskThresholdStatus(task)
                    if (taskThresholdStatus == TaskThresholdStatus.Overdue) {
                        requireView().findViewById<MaterialButton>(R.id.status_tag).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.status_tag).text = ReconTaskStatus.OVERDUE.value
                        VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, ReconTaskStatus.OVERDUE.value, requireView().findViewById(R.id.status_tag))
                    }
                    // Runs after the overdue check, so it sees the badge in whatever state that
                    // check left it.
                    setupViewTaskNeedApprovalIfNeed(task, requireView().findViewById(R.id.status_tag))
                }
            }
            // The overflow menu is shown for every pending task, declined ones included.
            requireView().findViewById<ImageView>(R.id.overflow).visibility = View.VISIBLE
        }
    }
}
