/*
 * Turns recon task data into list-row UI state and keeps task ordering consistent. The bind
 * functions read a task's status, threshold bucket, assignee, costs and messages, then set
 * visibility, text, colors and click listeners on view holders. They delegate permission checks to
 * RolesHelper and canEditTasks, and feature toggles to LaunchDarklyHelper. Threshold and icon
 * logic takes ReconTaskQueryResult, so simple tasks are first copied field by field into that
 * type. Further helpers renumber group and task sequences, move completed groups to the top, carry
 * expand state across refreshed plans and count line items.
 */
package com.ixvino.recon.util

import android.util.Log
import org.threeten.bp.Duration
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.gen.models.UpdateReconTaskDto
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.GroupHeader
import com.ixvino.recon.ui.GroupItem
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.plan.TaskViewHolder
import com.ixvino.recon.ui.plan.TaskViewHolderCollapse
import com.ixvino.recon.util.extensions.isCompleted
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isNeedEstimate
import com.ixvino.recon.util.extensions.isNotCompleted
import com.ixvino.recon.util.extensions.isSingleTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.ixvino.recon.util.extensions.getFirstTask
import com.ixvino.recon.util.extensions.getMessageCount
import com.google.android.material.button.MaterialButton

/**
 * Converts an ISO-8601 duration such as PT1H30M into milliseconds (5,400,000). Any exception while
 * parsing is logged and leaves the result at -1. In getTaskThresholdStatus, a -1 threshold is
 * below any positive time in task.
 */
fun getMillisForStringDuration(duration: String?): Long {
    var millis: Long = -1
    try {
        val isoDuration = Duration.parse(duration)
        if (isoDuration != null) {
            millis = isoDuration.toMillis()
        }
    } catch (e: Exception) {
        val stackTrace = Log.getStackTraceString(e)
        RLog.e(stackTrace)
    }
    return millis
}


object TaskHelper {
    /**
     * Second counts used by displayPendingApproveTime to split a duration into days (86,400),
     * hours (3,600) and minutes (60).
     */
    private const val oneMinuteInSeconds = 60L
    private const val oneHourInSeconds = oneMinuteInSeconds * 60L
    private const val oneDayInSeconds = oneHourInSeconds * 24L

    /**
     * Binds a full task row in a fixed order: status icon, bar and tag; then the threshold layout
     * and icon override; type name and time in task; assignee; cost; description; overflow button;
     * pass-through badge; and message count. The simple task is copied once into
     * ReconTaskQueryResult for the threshold helpers. position is shown as the plan number on rows
     * that are neither completed nor declined.
     */
    fun bindTaskViews(
        task: ReconTaskSimpleQueryResult,
        view: TaskViewHolder,
        position: Int,
        internalStorage: InternalStorage,
        callback: ReconPlanListAdapter.Callback?,
        vehicle: VehicleQueryResult
    ) {
        val originalTask = getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)
        val context = view.overflow.context
        var taskName: String? = null

        // Reset first because the row may have shown a note before; only the COMPLETED branch
        // turns it back on.
        view.completion_note.visibility = View.GONE
        when (task.status) {
            ReconTaskStatus.COMPLETED -> {
                view.circle.setImageResource(R.drawable.ic_check_circle_outline_72px)
                view.circle.setColorFilter(ContextCompat.getColor(context, R.color.documentGrayOne))
                view.circle.visibility = View.VISIBLE
                view.block_icon.visibility = View.GONE
                view.recon_plan_number.visibility = View.GONE
                view.status_bar.visibility = View.GONE
                view.status_tag.visibility = View.GONE

                view.completion_note.visibility = if (task.completionNote?.isNotEmpty() == true) View.VISIBLE else View.GONE
                view.completion_note.text = task.completionNote

                taskName = task.description
            }
            // A task for which isDeclinedTask is true is styled as declined even with IN_PROGRESS
            // status, and its declined reason replaces the description.
            ReconTaskStatus.IN_PROGRESS -> {
                if (task.isDeclinedTask()) {
                    taskName = displayForNewDeclinedTask(task, view, context)
                } else {
                    view.circle.setImageResource(R.drawable.circle_outline_blue)
                    view.circle.setColorFilter(ContextCompat.getColor(context, R.color.documentNavyBlue))
                    view.circle.visibility = View.VISIBLE
                    view.recon_plan_number.setTextColor(ContextCompat.getColor(context, R.color.white))
                    view.block_icon.visibility = View.GONE
                    view.status_bar.setBackgroundResource(R.drawable.in_progress_bar)
                    // Runs after setBackgroundResource so it tints the in_progress_bar drawable
                    // just set, which it casts to GradientDrawable.
                    setStatusBarColorIfNeeded(context, originalTask, view.status_bar)
                    view.status_bar.visibility = View.VISIBLE
                    view.recon_plan_number.text = position.toString()
                    view.recon_plan_number.visibility = View.VISIBLE
                    view.status_tag.visibility = View.GONE
                    taskName = task.description

                    view.threshold_status_title.setTextColor(ContextCompat.getColor(context, R.color.documentRed))
                }
            }
            else -> {
                // Pending and other statuses show the numbered circle with no tint and no status
                // bar, unless the task is declined.
                if (task.isDeclinedTask()) {
                    taskName = displayForNewDeclinedTask(task, view, context)
                } else {
                    view.circle.setImageResource(R.drawable.circle_outline_blue)
                    view.circle.colorFilter = null
                    view.circle.visibility = View.VISIBLE
                    view.recon_plan_number.setTextColor(ContextCompat.getColor(context, R.color.documentNavyBlue))
                    view.recon_plan_number.text = position.toString()
                    view.recon_plan_number.visibility = View.VISIBLE
                    view.block_icon.visibility = View.GONE
                    view.status_bar.visibility = View.GONE
                    view.status_tag.visibility = View.GONE
                    taskName = task.description
                }
            }
        }

        val resources = context.resources
        // Both run after the status branch so they can override it. The threshold layout is filled
        // for every status. The stopwatch icon replaces the circle only for IN_PROGRESS tasks that
        // are PastGoal or Overdue, and the plan number is then hidden.
        showOrHideTaskThresholdLayout(resources, originalTask, view.threshold_status_layout)
        setTaskIconOnDetailsIfNeeded(originalTask, view.circle, view.recon_plan_number)

        view.task_type_name.text = task.reconTaskTypeName

        // Zero or missing seconds show an mdash. Otherwise seconds become milliseconds before
        // formatting, e.g. 7200 becomes 7,200,000.
        val time: CharSequence = if (task.secondsInTask != null && task.secondsInTask?.toInt() != 0) {
            VehicleTextHelper.getDaysAndHours(
                view.completed_on.context.resources, task.secondsInTask?.toLong()?.times(1000)
            )
        } else
            view.completed_on.context.getString(R.string.mdash)

        view.completed_on.text = time

        // With internal groups on, the label may combine a person and a group. Otherwise a missing
        // name shows a red italic Unassigned. Typeface and color are set on every bind so a reused
        // row does not keep the previous style.
        if (LaunchDarklyHelper.reconInternalGroups) {
            val assignedToName = getAssignText(view.assigned_to.context, task)
            val spannable: Spannable = assignedToName ?: SpannableStringBuilder()

            view.assigned_to.text = spannable
        } else {
            if (task.assignedToName == null) {
                view.assigned_to.text = view.assigned_to.context.getString(R.string.unassigned)
                view.assigned_to.setTypeface(null, Typeface.ITALIC)
                view.assigned_to.setTextColor(ContextCompat.getColor(view.assigned_to.context, R.color.documentRed))
            } else {
                view.assigned_to.text = task.assignedToName
                view.assigned_to.setTypeface(null, Typeface.NORMAL)
                view.assigned_to.setTextColor(ContextCompat.getColor(view.assigned_to.context, R.color.documentNavyBlue))
            }
        }

        // Completed tasks show the actual cost; every other status shows the estimate.
        view.estimated_cost.text = if (task.status == ReconTaskStatus.COMPLETED)
            VehicleTextHelper.getTotalCostText(view.estimated_cost.context, task.completedCost)
        else
            VehicleTextHelper.getEstimatedCostText(view.estimated_cost.context, task.estimatedCost)

        view.description.text = taskName
        // For declined rows taskName holds the declined reason, so an empty reason hides the
        // description.
        view.description.visibility = if (taskName.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The overflow menu shows only when the user can edit the task or can complete or decline
        // it. The user id comes from the access token's body. When the button is hidden, its
        // listener is cleared so a reused row cannot trigger an old handler.
        if (internalStorage.loggedInDealer?.features == null) {
            view.overflow.visibility = View.GONE
        } else if (!(canEditTasks(task, internalStorage.loggedInDealer) ||
                RolesHelper.canCompleteOrDeclineTask(
                    task,
                    JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id,
                    internalStorage.loggedInDealer
                ))
        ) {
            view.overflow.visibility = View.GONE
            view.overflow.setOnClickListener(null)
        } else {
            view.overflow.visibility = View.VISIBLE
            view.overflow.setOnClickListener(
                BindTaskOverflowClickListener(
                    task, internalStorage, view, callback
                )
            )
        }

        val passThroughFlag = LaunchDarklyHelper.passThroughFlag
        view.task_pass_through.visibility =
            if (passThroughFlag && task.passThrough == true) View.VISIBLE else View.GONE

        // The same count picks the plural form and fills the format argument, e.g. 1 selects the
        // singular message string.
        if (task.getMessageCount(vehicle) != 0) {
            view.message_count.visibility = View.VISIBLE
            view.message_count.text = context.resources.getQuantityString(
                R.plurals.message_count,
                task.getMessageCount(vehicle),
                task.getMessageCount(vehicle)
            )
        } else {
            view.message_count.visibility = View.GONE
        }

    }

    /**
     * Binds a row for the collapsible task layout. The status branch sets the status bar, status
     * tag, note and workload. Afterwards, non-completed tasks get a navy type name with either a
     * threshold icon span or a numbered label. generalTask then binds the parts shared by all
     * statuses. listOfTask and position are used only for DECLINED status, to decide whether the
     * status bar shows.
     */
    fun bindTaskViewsCollapse(
        task: ReconTaskSimpleQueryResult,
        view: TaskViewHolderCollapse,
        positionGroup: Int,
        taskNumber: Int,
        internalStorage: InternalStorage,
        callback: ReconPlanListAdapter.Callback?,
        vehicle: VehicleQueryResult,
        listOfTask: ArrayList<GroupItem<Any>>? = null,
        position: Int?= null
    ) {
        val originalTask = getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)
        val context = view.overflow.context

        when (task.status) {
            ReconTaskStatus.COMPLETED -> {

                // Completed rows show the completion note or an mdash and gray the type name and
                // assignee; displayAssignedTo later sets the assignee color again.
                view.workload.visibility = View.GONE
                view.taskTypeName.text = task.reconTaskTypeName
                view.status_bar.visibility = View.GONE
                view.status_tag.visibility = View.GONE
                view.noteTask.visibility = View.VISIBLE
                view.noteTask.text = context.getString(
                    R.string.completion_note_task,
                    if (task.completionNote?.isNotEmpty() == true) task.completionNote else context.getString(R.string.mdash)
                )

                val gray = ContextCompat.getColor(context, R.color.documentGrayOne)
                view.taskTypeName.setTextColor(gray)
                view.assigned_to.setTextColor(gray)
            }
            ReconTaskStatus.IN_PROGRESS -> {
                view.status_bar.visibility = View.VISIBLE
                view.status_bar.setBackgroundResource(R.drawable.in_progress_bar)
                // In this layout the in-progress bar is always colorPrimary, whatever the
                // threshold bucket, unlike setStatusBarColorIfNeeded in the full row.
                setStatusBarColorTaskInProgress(context, originalTask, view.status_bar)
                // displayWorkload also hides the workload text when the task is collapsed.
                displayWorkload(
                    task, view.workload, view.workload.resources
                )
                // A declined task with IN_PROGRESS status gets the DECLINED tag and its decline
                // note, and the overdue and need-approval tags are skipped.
                if (task.isDeclinedTask()) {
                    val note = task.declinedReason ?: ""
                    view.status_tag.text = ReconTaskStatus.DECLINED.value

                    VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                        context,
                        ReconTaskStatus.DECLINED.value,
                        view.status_tag
                    )
                    view.status_tag.visibility = View.VISIBLE
                    view.noteTask.visibility = View.VISIBLE
                    view.noteTask.text = context.getString(
                        R.string.decline_note_task,
                        if (note.isNotEmpty()) note else context.getString(R.string.mdash)
                    )
                } else {
                    // Overdue rows show a tag. With the approval workflow flag on and line items
                    // awaiting approval, the need-approval text replaces OVERDUE. The badge color
                    // follows whichever text was chosen.
                    if (TaskHelper.getTaskThresholdStatus(originalTask) == TaskThresholdStatus.Overdue) {
                        view.status_tag.visibility = View.VISIBLE

                        val status = if (task.isTaskNeedApprovalLineItem() && LaunchDarklyHelper.reconApprovalWorkflow) {
                            VehicleTextHelper.setNeedApprovalText(context)
                        } else ReconTaskStatus.OVERDUE.value

                        view.status_tag.text = status
                        view.noteTask.visibility = View.GONE

                        VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                            context,
                            status,
                            view.status_tag
                        )
                    } else {
                        // Not overdue: only the need-approval tag can appear.
                        if (task.isTaskNeedApprovalLineItem() && LaunchDarklyHelper.reconApprovalWorkflow) {
                            setupNeedApprovalStatus(view.status_tag)
                        } else {
                            view.status_tag.visibility = View.GONE
                        }
                        view.noteTask.visibility = View.GONE
                    }
                }
            }
            ReconTaskStatus.DECLINED -> {
                view.status_tag.text = ReconTaskStatus.DECLINED.value

                VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                    context,
                    ReconTaskStatus.DECLINED.value,
                    view.status_tag
                )
                view.status_tag.visibility = View.VISIBLE
                val note = task.declinedReason ?: ""
                view.noteTask.visibility = View.VISIBLE
                view.noteTask.text = context.getString(
                    R.string.decline_note_task,
                    if (note.isNotEmpty()) note else context.getString(R.string.mdash)
                )

                // The bar shows for a DECLINED task only when isInProgressTask is true for its
                // position, e.g. at the top of the list or right after a completed task row.
                if (isInProgressTask(listOfTask, position)) {
                    view.status_bar.visibility = View.VISIBLE
                } else {
                    view.status_bar.visibility = View.GONE
                }
            }
            else -> {
                view.status_bar.visibility = View.GONE
                if (task.isDeclinedTask()) {
                    view.status_tag.text = ReconTaskStatus.DECLINED.value
                    VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                        context,
                        ReconTaskStatus.DECLINED.value,
                        view.status_tag
                    )
                    view.status_tag.visibility = View.VISIBLE
                    val note = task.declinedReason ?: ""
                    view.noteTask.visibility = View.VISIBLE
                    view.noteTask.text = context.getString(
                        R.string.decline_note_task,
                        if (note.isNotEmpty()) note else context.getString(R.string.mdash)
                    )
                } else {
                    if (task.isTaskNeedApprovalLineItem() && LaunchDarklyHelper.reconApprovalWorkflow) {
                        setupNeedApprovalStatus(view.status_tag)
                    } else {
                        view.status_tag.visibility = View.GONE
                    }
                    view.noteTask.visibility = View.GONE
                }

                // Workload is bound only for expanded tasks in this branch.
                if (task.expand) {
                    displayWorkload(task, view.workload, view.workload.resources)
                }
            }
        }

        if (task.status != ReconTaskStatus.COMPLETED) {
            view.taskTypeName.setTextColor(ContextCompat.getColor(context, R.color.documentNavyBlue))
            // getIconTaskName runs with its VDP default, so pending and OnTrack tasks get -1 and
            // the numbered label. Overdue, PastGoal and declined tasks get an icon span before the
            // name.
            val resId = getIconTaskName(originalTask)

            if (resId > -1)
                view.taskTypeName.setText(
                    setImageViewSpannable(
                        context, resId,
                        task.reconTaskTypeName, view.taskTypeName
                    ), TextView.BufferType.SPANNABLE
                )
            else
                view.taskTypeName.text = context.getString(R.string.task_type_name, taskNumber.toString(), task.reconTaskTypeName)
        }
        // Runs last; it binds the overflow button, expand arrow, assignee, time and expanded
        // details that every status shares.
        generalTask(view, task, internalStorage, callback, positionGroup, vehicle)
    }

    /**
     * Text and badge color are both derived from the same need-approval string, so the badge
     * lookup matches the label shown.
     */
    fun setupNeedApprovalStatus(statusButton: MaterialButton) {
        with(statusButton) {
            visibility = View.VISIBLE
            text = VehicleTextHelper.setNeedApprovalText(context)
            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                context,
                VehicleTextHelper.setNeedApprovalText(context),
                statusButton
            )
        }
    }

    /**
     * Shows the assignee's active and pending counts only while the task is expanded. A null
     * workload, or both counts zero or null, gives the no_tasks text. Otherwise both counts are
     * formatted as strings, e.g. active 2 and pending 0 fill detail_number_task_user with "2" and
     * "0". The result is then wrapped in the workload string.
     */
    fun displayWorkload(
        task: ReconTaskSimpleQueryResult,
        view: TextView,
        resources: Resources
    ) {

        view.visibility = if (task.expand) View.VISIBLE else View.GONE

        val workload = task.workload
        val directUserWorkload = if (workload != null) {
            if ((workload.active ?: 0) == 0 && (workload.pending ?: 0) == 0) {
                resources.getString(R.string.no_tasks)
            } else {
                resources.getString(
                    R.string.detail_number_task_user,
                    workload.active.toString(), workload.pending.toString()
                )
            } ?: resources.getString(R.string.no_tasks)
        } else {
            resources.getString(R.string.no_tasks)
        }

        view.text =
            resources.getString(R.string.workload, directUserWorkload)
    }

    /**
     * Formats time in task. When getTaskThresholdTitle yields text (PastGoal or Overdue), that
     * text is shown in the threshold view, colored by bucket, and the time is wrapped in
     * time_in_task. Otherwise the threshold view is hidden and the bare time is shown. A null
     * timeComplete leaves only the threshold view updated.
     */
    fun displayTimeInTask(
        task: ReconTaskQueryResult,
        timeComplete: TextView? = null,
        timeThreshol: TextView,
        context: Context
    ) {
        val time = if (task.secondsInTask != null && task.secondsInTask?.toInt() != 0) {
            VehicleTextHelper.getDaysAndHours(
                context.resources,
                task.secondsInTask?.toLong()?.times(1000),
                false, true
            )
        } else
            context.resources.getString(R.string.mdash)

        val titleTheshold = getTaskThresholdTitle(
            resources = context.resources,
            task = task
        )

        if (titleTheshold.isNotEmpty()) {
            timeThreshol.visibility = View.VISIBLE
            timeComplete?.text = context.resources.getString(
                R.string.time_in_task,
                time
            )
            timeThreshol.text = titleTheshold

            timeThreshol.setTextColor(
                ContextCompat.getColor(
                    context,
                    getTaskThresholdColor(task)
                )
            )
        } else {
            timeThreshol.visibility = View.GONE
            timeComplete?.text = time
        }
    }

    /**
     * Same assignee rules as bindTaskViews, except the color also follows status: gray for
     * completed, navy otherwise, and red only for Unassigned when internal groups are off. The
     * typeface is set only on the path without groups.
     */
    fun displayAssignedTo(
        task: ReconTaskSimpleQueryResult,
        view: TextView,
        context: Context
    ) {
        if (LaunchDarklyHelper.reconInternalGroups) {
            val assignedToName = getAssignText(context, task)
            view.text = assignedToName ?: SpannableStringBuilder()
            view.setTextColor(
                if (task.status == ReconTaskStatus.COMPLETED) ContextCompat.getColor(
                    context, R.color.documentGrayOne
                )
                else ContextCompat.getColor(context, R.color.documentNavyBlue)
            )
        } else {
            if (task.assignedToName == null) {
                view.text = context.getString(R.string.unassigned)
                view.setTypeface(null, Typeface.ITALIC)
                view.setTextColor(ContextCompat.getColor(context, R.color.documentRed))
            } else {
                view.text = task.assignedToName
                view.setTypeface(null, Typeface.NORMAL)
                view.setTextColor(
                    if (task.status == ReconTaskStatus.COMPLETED) ContextCompat.getColor(
                        context,
                        R.color.documentGrayOne
                    )
                    else ContextCompat.getColor(context, R.color.documentNavyBlue)
                )
            }
        }
    }

    /**
     * Puts goal and max thresholds into one string; a threshold that fails to parse reaches the
     * formatter as -1. The view is hidden only when the resulting text is empty.
     */
    fun displayGoalTimeAndMaxTime(
        task: ReconTaskQueryResult,
        view: TextView,
        resources: Resources
    ) {
        view.text =
            resources.getString(
                R.string.goal_time_and_max_time_task,
                VehicleTextHelper.getDaysAndHours(
                    resources, getMillisForStringDuration(task.goalThreshold),
                    false, true
                ),
                VehicleTextHelper.getDaysAndHours(
                    resources,
                    getMillisForStringDuration(task.maxThreshold),
                    false, true
                )
            )
        view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Down arrow for expanded tasks, right arrow for collapsed ones;
     * AnimationCollapseClickListener picks its animation from the same flag.
     */
    fun getDrawableAction(task: ReconTaskSimpleQueryResult): Int {
        return if (task.expand)
            R.drawable.ic_keyboard_arrow_down
        else R.drawable.ic_keyboard_arrow_right
    }

    /**
     * Same cost rule as bindTaskViews, for the full task type.
     */
    fun displayEstCost(
        view: TextView, task: ReconTaskQueryResult, context: Context
    ) {
        view.text = if (task.status == ReconTaskStatus.COMPLETED)
            VehicleTextHelper.getTotalCostText(context, task.completedCost)
        else
            VehicleTextHelper.getEstimatedCostText(context, task.estimatedCost)
    }

    /**
     * True for any nonzero message count for this vehicle.
     */
    fun isShowMessage(vehicle: VehicleQueryResult, task: ReconTaskSimpleQueryResult): Boolean {
        return !(task.getMessageCount(vehicle) == 0)
    }

    /**
     * Installs the click listener that animates the expand arrow and then reports the toggle for
     * positionGroup.
     */
    private fun animationForActionCollapse(
        view: ImageView,
        task: ReconTaskSimpleQueryResult,
        context: Context,
        callback: ReconPlanListAdapter.Callback?,
        positionGroup: Int
    ) {
        view.setOnClickListener(
            AnimationCollapseClickListener(task, context, callback, positionGroup)
        )
    }

    /**
     * Binds what every collapsible row shares: expand arrow and panel, description, overflow
     * button, pass-through badge, message icon, assignee, and time and threshold text. The
     * expanded details (line items, cost, goal and max time) are rebound only when task.expand is
     * true.
     */
    private fun generalTask(
        view: TaskViewHolderCollapse,
        task: ReconTaskSimpleQueryResult,
        internalStorage: InternalStorage,
        callback: ReconPlanListAdapter.Callback?,
        positionGroup: Int,
        vehicle: VehicleQueryResult
    ) {
        val context = view.itemView.context
        val originalTask = getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)

        view.expand.setImageResource(
            getDrawableAction(task)
        )

        view.expandView.visibility =
            if (task.expand) View.VISIBLE else View.GONE


        // Only the first task of a group shows the expand arrow. Later tasks use INVISIBLE, which
        // keeps the arrow's space in the layout.
        if (task.groupSequence > 1) {
            view.expand.visibility = View.INVISIBLE
        } else {
            view.expand.visibility = View.VISIBLE
        }

        view.description.text = context.getString(
            R.string.description_task,
            if (task.description?.isNotEmpty() == true) task.description else context.getString(
                R.string.mdash
            )
        )

        // Users who can edit, or complete and decline, get a working button. Otherwise, with the
        // approval workflow on and no LINE_ITEMS_EDIT feature, the button is shown. It is live
        // only if at least one line item is APPROVED, and dimmed to half alpha with no listener
        // when none are. Everyone else gets no button.
        if (internalStorage.loggedInDealer?.features == null) {
            view.overflow.visibility = View.GONE
        } else if (!(canEditTasks(task, internalStorage.loggedInDealer) ||
                RolesHelper.canCompleteOrDeclineTask(
                    task,
                    JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id,
                    internalStorage.loggedInDealer
                ))
        ) {
            if (LaunchDarklyHelper.reconApprovalWorkflow &&
                isLineItemEditNotExist(internalStorage.loggedInDealer)
            ) {
                view.overflow.visibility = View.VISIBLE
                // Null line items or a null item list count as no approved items, because the
                // null-safe chain compares null with true.
                if (task.lineItems?.items?.filter { it.status == LineItemStatus.APPROVED }?.size
                        ?.let { it > 0 } == true
                ) {
                    // Alpha is reset to full so a row that was dimmed on an earlier bind becomes
                    // clickable-looking again.
                    view.overflow.alpha = 1.0f
                    view.overflow.setOnClickListener(
                        GeneralTaskOverflowClickListener(
                            task, internalStorage, view, callback
                        )
                    )
                } else {
                    view.overflow.alpha = 0.5f
                    view.overflow.setOnClickListener(null)
                }
            } else {
                view.overflow.visibility = View.GONE
                view.overflow.setOnClickListener(null)
            }
        } else {
            view.overflow.visibility = View.VISIBLE
            view.overflow.setOnClickListener(
                GeneralTaskOverflowClickListener(
                    task, internalStorage, view, callback
                )
            )
        }

        val passThroughFlag = LaunchDarklyHelper.passThroughFlag
        view.task_pass_through.visibility =
            if (passThroughFlag && task.passThrough == true) View.VISIBLE else View.GONE

        // The count badge always stays hidden in this layout; only the message icon toggles.
        view.countMessage.visibility = View.GONE
        view.message.visibility = if (isShowMessage(vehicle, task)) View.VISIBLE else View.GONE
        val assignedTo = view.assigned_to
        displayAssignedTo(task, assignedTo, context)
        animationForActionCollapse(
            view.expand, task, context, callback, positionGroup
        )

        // completed_on receives the time in task, and overdueTime receives the threshold title
        // when there is one.
        displayTimeInTask(
            originalTask,
            view.completed_on,
            view.overdueTime,
            context = context
        )

        if (task.expand) {
            // The line-item summary is shown only with the approval workflow flag on.
            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                view.lineItemCount.visibility = View.VISIBLE
                LineItemHelper.displayLineItems(originalTask, context, view.lineItemCount)
            }

            displayEstCost(view.estimated_cost, originalTask, context)

            displayGoalTimeAndMaxTime(
                originalTask,
                view.goalTimeAndMaxTime,
                view.goalTimeAndMaxTime.resources
            )
        }
    }

    /**
     * Builds the threshold caption. PastGoal on a completed task says how far past the goal it
     * finished. PastGoal on an open task gives the time left before max. Overdue gives the time
     * past max, and OnTrack returns an empty string. Example: an open task with 5400 s, goal PT1H
     * and max PT2H is PastGoal, with 7,200,000 − 5,400,000 = 1,800,000 ms remaining.
     */
    fun getTaskThresholdTitle(resources: Resources, task: ReconTaskQueryResult): String {
        getTaskThresholdStatus(task)?.let { thresholdStatus ->
            when (thresholdStatus) {
                TaskThresholdStatus.PastGoal -> {
                    return if (task.status == ReconTaskStatus.COMPLETED) {
                        val time =
                            (task.secondsInTask ?: 0) * 1000L -
                                    (getMillisForStringDuration(task.goalThreshold))
                        resources.getString(
                            R.string.threshold_title_past_goal,
                            VehicleTextHelper.getDaysAndHours(resources, time, false, true)
                        )
                    } else {
                        val time =
                            getMillisForStringDuration(task.maxThreshold) -
                                    (task.secondsInTask ?: 0) * 1000L

                        resources.getString(
                            R.string.threshold_title_remaining,
                            VehicleTextHelper.getDaysAndHours(resources, time, false, true)
                        )
                    }
                }
                TaskThresholdStatus.Overdue -> {
                    val time =
                        (task.secondsInTask ?: 0) * 1000L -
                                (getMillisForStringDuration(task.maxThreshold))
                    return resources.getString(
                        R.string.threshold_title_overdue,
                        VehicleTextHelper.getDaysAndHours(resources, time, false, true)
                    )
                }
                else -> {
                }
            }
        }
        return ""
    }

    /**
     * Prefixes the name with one placeholder character and covers that character with an
     * ImageSpan, so the icon renders inline before the text. Bounds come from the TextView's line
     * height: with lineHeight 48, the drawable spans (-10, -12) to (42, 48). A missing drawable
     * throws NullPointerException.
     */
    fun setImageViewSpannable(
        context: Context,
        icon: Int,
        name: String,
        textView: TextView
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder("r$name")
        val drawable = ContextCompat.getDrawable(context, icon)
            ?: throw NullPointerException()

        with(drawable) {
            setBounds(
                -10,
                -12,
                textView.lineHeight - 6,
                textView.lineHeight
            )
            spannable.setSpan(
                ImageSpan(this),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Styles a full row as declined. It hides the circle with INVISIBLE so its space remains,
     * hides the plan number, and shows the block icon, a status bar and a DECLINED tag. The bar
     * drawable depends on the collapse flag. Returns the declined reason, or an empty string,
     * which bindTaskViews uses as the row description.
     */
    fun displayForNewDeclinedTask(
        task: ReconTaskSimpleQueryResult,
        view: TaskViewHolder,
        context: Context
    ): String {
        with(view) {
            view.circle.visibility = View.INVISIBLE
            view.block_icon.visibility = View.VISIBLE
            view.recon_plan_number.visibility = View.GONE

            if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                view.status_bar.setBackgroundResource(R.drawable.in_progress_bar)
            } else {
                view.status_bar.setBackgroundResource(R.drawable.declined_bar)
            }
            view.status_bar.visibility = View.VISIBLE
            view.status_tag.text = ReconTaskStatus.DECLINED.value

            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                context,
                ReconTaskStatus.DECLINED.value,
                view.status_tag
            )
            view.status_tag.visibility = View.VISIBLE
        }

        return task.declinedReason ?: ""
    }

    /**
     * Picks a stopwatch icon by priority. A declined task comes first. PENDING gets the plain
     * check regardless of elapsed time. Otherwise Overdue or PastGoal pick their icon, and OnTrack
     * keeps the check.
     */
    fun getTaskIcon(task: ReconTaskQueryResult): Int {
        if (task.isDeclinedTask())
            return R.drawable.ic_stopwatch_declined

        if (task.status == ReconTaskStatus.PENDING)
            return R.drawable.ic_task_check

        var iconRes = R.drawable.ic_task_check

        getTaskThresholdStatus(task)?.let { thresholdStatus ->
            when (thresholdStatus) {
                TaskThresholdStatus.Overdue -> {
                    iconRes = R.drawable.ic_stopwatch_overdue
                }
                TaskThresholdStatus.PastGoal -> {
                    iconRes = R.drawable.ic_stopwatch_remaining
                }
                else -> {
                }
            }
        }
        return iconRes
    }

    /**
     * Returns a drawable id, or -1 for no icon. Declined wins over status, completed never gets an
     * icon, and pending gets ic_ontrack only when isVDP is false. For other statuses the threshold
     * bucket decides, and OnTrack shows ic_ontrack only when isVDP is false.
     */
    fun getIconTaskName(task: ReconTaskQueryResult, isVDP: Boolean = true): Int {
        if (task.isDeclinedTask())
            return R.drawable.ic_declined

        if (task.status == ReconTaskStatus.COMPLETED ||
            (task.status == ReconTaskStatus.PENDING && isVDP))
            return -1

        if (task.status == ReconTaskStatus.PENDING && !isVDP)
            return R.drawable.ic_ontrack

        var iconRes = -1

        getTaskThresholdStatus(task)?.let { thresholdStatus ->
            when (thresholdStatus) {
                TaskThresholdStatus.Overdue -> {
                    iconRes = R.drawable.ic_overdue
                }
                TaskThresholdStatus.PastGoal -> {
                    iconRes = R.drawable.ic_remaining
                }
                TaskThresholdStatus.OnTrack -> {
                    if (!isVDP)
                        iconRes = R.drawable.ic_ontrack
                }
                else -> {
                }
            }
        }
        return iconRes
    }

    /**
     * Copies every field listed below from the simple task into a new ReconTaskQueryResult, so the
     * threshold, icon and permission helpers that take the full type can be used. The simple
     * task's expand and workload are not transferred.
     */
    fun getClonedReconTaskQueryResultFromTaskSimpleQueryResult(simpleTask: ReconTaskSimpleQueryResult): ReconTaskQueryResult {
        return ReconTaskQueryResult().apply {
            id = simpleTask.id
            vehicleId = simpleTask.vehicleId
            reconTaskTypeId = simpleTask.reconTaskTypeId
            reconTaskTypeName = simpleTask.reconTaskTypeName
            goalThreshold = simpleTask.goalThreshold
            maxThreshold = simpleTask.maxThreshold
            sequence = simpleTask.sequence
            groupSequence = simpleTask.groupSequence
            isRequired = simpleTask.isRequired
            description = simpleTask.description
            estimatedCost = simpleTask.estimatedCost
            assignedToId = simpleTask.assignedToId
            assignedTo = simpleTask.assignedTo
            assignedToName = simpleTask.assignedToName
            assignedToGroupId = simpleTask.assignedToGroupId
            assignedToGroupName = simpleTask.assignedToGroupName
            assignedToGroupType = simpleTask.assignedToGroupType
            assignedByName = simpleTask.assignedByName
            assignedByGroupId = simpleTask.assignedByGroupId
            assignedByGroupName = simpleTask.assignedByGroupName
            assignedByGroupType = simpleTask.assignedByGroupType
            declinedOn = simpleTask.declinedOn
            declinedReason = simpleTask.declinedReason
            declinedById = simpleTask.declinedById
            declinedByName = simpleTask.declinedByName
            completedCost = simpleTask.completedCost
            completionNote = simpleTask.completionNote
            completedOn = simpleTask.completedOn
            canceledOn = simpleTask.canceledOn
            canceledById = simpleTask.canceledById
            canceledByName = simpleTask.canceledByName
            readyOn = simpleTask.readyOn
            status = simpleTask.status
            taskStartedOn = simpleTask.taskStartedOn
            secondsInTask = simpleTask.secondsInTask
            reconTaskGroupId = simpleTask.reconTaskGroupId
            passThrough = simpleTask.passThrough
            declined = simpleTask.declined
            lineItems = simpleTask.lineItems
            tempTaskId = simpleTask.tempTaskId
            updatedTask = simpleTask.updatedTask
        }
    }

    /**
     * Reverse copy over the same field list; expand and workload are not set on the result.
     */
    fun getClonedTaskSimpleQueryResultFromReconTaskQueryResult(task: ReconTaskQueryResult): ReconTaskSimpleQueryResult {
        return ReconTaskSimpleQueryResult().apply {
            id = task.id
            vehicleId = task.vehicleId
            reconTaskTypeId = task.reconTaskTypeId
            reconTaskTypeName = task.reconTaskTypeName
            goalThreshold = task.goalThreshold
            maxThreshold = task.maxThreshold
            sequence = task.sequence
            groupSequence = task.groupSequence
            isRequired = task.isRequired
            description = task.description
            estimatedCost = task.estimatedCost
            assignedToId = task.assignedToId
            assignedTo = task.assignedTo
            assignedToName = task.assignedToName
            assignedToGroupId = task.assignedToGroupId
            assignedToGroupName = task.assignedToGroupName
            assignedToGroupType = task.assignedToGroupType
            assignedByName = task.assignedByName
            assignedByGroupId = task.assignedByGroupId
            assignedByGroupName = task.assignedByGroupName
            assignedByGroupType = task.assignedByGroupType
            declinedOn = task.declinedOn
            declinedReason = task.declinedReason
            declinedById = task.declinedById
            declinedByName = task.declinedByName
            completedCost = task.completedCost
            completionNote = task.completionNote
            completedOn = task.completedOn
            canceledOn = task.canceledOn
            canceledById = task.canceledById
            canceledByName = task.canceledByName
            readyOn = task.readyOn
            status = task.status
            taskStartedOn = task.taskStartedOn
            secondsInTask = task.secondsInTask
            reconTaskGroupId = task.reconTaskGroupId
            passThrough = task.passThrough
            declined = task.declined
            lineItems = task.lineItems
            tempTaskId = task.tempTaskId
            updatedTask = task.updatedTask
        }
    }

    /**
     * Returns the task with the most seconds in task. A leading task with null seconds is replaced
     * by the first later task that has a value. Ties keep the earlier task, and an empty list
     * gives null.
     */
    fun getLongestTaskFromArray(tasks: ArrayList<ReconTaskSimpleQueryResult>): ReconTaskSimpleQueryResult? {
        var longestTask: ReconTaskSimpleQueryResult? = null

        tasks.forEach {
            if (longestTask == null) {
                longestTask = it
            } else {
                val longestSeconds = longestTask!!.secondsInTask
                if (it.secondsInTask != null)
                    if (longestSeconds == null || it.secondsInTask > longestSeconds) {
                        longestTask = it
                    }
            }
        }

        return longestTask
    }

    /**
     * Lets a simple task use getTaskIcon through the copy.
     */
    fun getTaskIconForTaskSimpleQueryResult(simpleTask: ReconTaskSimpleQueryResult): Int {
        val task = getClonedReconTaskQueryResultFromTaskSimpleQueryResult(
            simpleTask
        )
        return getTaskIcon(task)
    }

    /**
     * Summarizes a group with one icon, by priority: any declined task, then any Overdue, then any
     * PastGoal, else the group icon. Each pass returns on the first match, so task order does not
     * change the result.
     */
    fun getTaskIconForListOfTaskSimpleQueryResult(tasks: ArrayList<ReconTaskSimpleQueryResult>): Int {
        //Check if any declined task
        tasks.forEach {
            if (it.isDeclinedTask()) {
                return R.drawable.ic_stopwatch_declined
            }
        }

        //If any overdue
        tasks.forEach {
            val taskCloned = getClonedReconTaskQueryResultFromTaskSimpleQueryResult(it)
            if (TaskHelper.getTaskThresholdStatus(taskCloned) == TaskThresholdStatus.Overdue)
                return R.drawable.ic_stopwatch_overdue
        }

        tasks.forEach {
            val taskCloned = getClonedReconTaskQueryResultFromTaskSimpleQueryResult(it)
            if (TaskHelper.getTaskThresholdStatus(taskCloned) == TaskThresholdStatus.PastGoal)
                return R.drawable.ic_stopwatch_remaining
        }

        return R.drawable.ic_task_group
    }

    /**
     * Maps the threshold bucket to red for Overdue, orange for PastGoal and colorPrimary
     * otherwise. When the collapse flag is on and the caller asks for the status bar color, the
     * bucket is ignored and colorPrimary is returned. A null isStatusBar behaves like false.
     */
    fun getTaskThresholdColor(task: ReconTaskQueryResult, isStatusBar: Boolean? = false): Int {
        var colorRes = R.color.colorPrimary
        if (!(LaunchDarklyHelper.reconTaskCollapseMobile &&
                    isStatusBar != null && isStatusBar)) {
            getTaskThresholdStatus(task)?.let { thresholdStatus ->
                when (thresholdStatus) {
                    TaskThresholdStatus.Overdue -> {
                        colorRes = R.color.documentRed
                    }
                    TaskThresholdStatus.PastGoal -> {
                        colorRes = R.color.documentOrange
                    }
                    else -> {
                    }
                }
            }
        }
        return colorRes
    }

    /**
     * Tints the collapse-layout bar colorPrimary for in-progress tasks; the background must
     * already be a GradientDrawable for the cast to succeed.
     */
    fun setStatusBarColorTaskInProgress(
        context: Context, task: ReconTaskQueryResult, statusBar: ImageView
    ) {
        if (task.status == ReconTaskStatus.IN_PROGRESS) {
            val drawable = statusBar.background
            drawable as GradientDrawable
            drawable.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
    }

    /**
     * Full-row variant: the in-progress bar takes the threshold color, which turns into
     * colorPrimary when the collapse flag is on.
     */
    fun setStatusBarColorIfNeeded(context: Context, task: ReconTaskQueryResult, statusBar: ImageView) {
        if (task.status == ReconTaskStatus.IN_PROGRESS) {
            val drawable = statusBar.background
            drawable as GradientDrawable
            drawable.setColor(
                ContextCompat.getColor(
                    context,
                    getTaskThresholdColor(task, true)
                )
            )
        }
    }

    /** Checks if the user can modify DETAILS of the given task. */
    fun canEditTasks(task: ReconTaskQueryResult, loggedInDealer: LoggedInDealer?): Boolean {
        // TASKS_EDIT allows editing declined, in-progress and pending tasks. Completed tasks also
        // accept TASKS_WORK_ANY. Any other status, or a missing dealer or features, gives false.
        if (loggedInDealer != null && loggedInDealer.features != null)
            return ((task.isDeclinedTask() ||
                    task.status == ReconTaskStatus.IN_PROGRESS ||
                    task.status == ReconTaskStatus.PENDING) &&
                    loggedInDealer.features!!.contains(ReconFeatures.TASKS_EDIT)) ||

                    (task.status == ReconTaskStatus.COMPLETED &&
                            (loggedInDealer.features!!.contains(ReconFeatures.TASKS_WORK_ANY) ||
                                    loggedInDealer.features!!.contains(ReconFeatures.TASKS_EDIT)
                                    ))

        return false
    }

    /**
     * Same rule for the simple task type, used by both row binders when deciding on the overflow
     * button.
     */
    fun canEditTasks(task: ReconTaskSimpleQueryResult, loggedInDealer: LoggedInDealer?): Boolean {
        if (loggedInDealer != null && loggedInDealer.features != null)
            return ((task.isDeclinedTask() ||
                    task.status == ReconTaskStatus.IN_PROGRESS ||
                    task.status == ReconTaskStatus.PENDING) &&
                    loggedInDealer.features!!.contains(ReconFeatures.TASKS_EDIT)) ||

                    (task.status == ReconTaskStatus.COMPLETED &&
                            (loggedInDealer.features!!.contains(ReconFeatures.TASKS_WORK_ANY) ||
                                    loggedInDealer.features!!.contains(ReconFeatures.TASKS_EDIT)
                                    ))

        return false
    }

    /**
     * A null task also returns true, because its null status differs from COMPLETED.
     */
    fun canDisplayPassThrough(
        task: ReconTaskSimpleQueryResult?
    ): Boolean {
        return task?.status != ReconTaskStatus.COMPLETED
    }

    /**
     * Pass-through is disabled when the group holds more than one task. It is also disabled when
     * the plan's task with the same id and the given task are both pass-through, and either both
     * are IN_PROGRESS or the given task is declined and not PENDING. If no task id matches, the
     * result is false.
     */
    fun isDisablePassThrough(
        originVehicle: VehicleQueryResult?,
        group: ReconTaskGroupQueryResult?,
        task: ReconTaskSimpleQueryResult
    ) : Boolean {
        if ((group?.reconTasks?.items?.size ?: 0) > 1) return true

        originVehicle?.reconPlan?.reconTaskGroups?.items?.forEach { result ->
            result.reconTasks.items.forEach { it ->
                if (it.id == task.id) {
                    if (it.passThrough
                        && task.passThrough
                        && it.status == ReconTaskStatus.IN_PROGRESS
                        && task.status == ReconTaskStatus.IN_PROGRESS
                    )
                        return true
                    if (task.isDeclinedTask() && task.passThrough && it.passThrough &&
                        task.status != ReconTaskStatus.PENDING) return true
                }
            }
        }

        return false
    }

    /**
     * Only in-progress tasks that are PastGoal or Overdue swap the circle for the stopwatch icon,
     * clear its tint and hide the plan number with INVISIBLE; other cases leave the views as
     * bound.
     */
    fun setTaskIconOnDetailsIfNeeded(
        task: ReconTaskQueryResult, iconImageView: ImageView, viewToHide: View? = null
    ) {
        if (task.status != ReconTaskStatus.IN_PROGRESS)
            return

        getTaskThresholdStatus(task)?.let { thresholdStatus ->
            when (thresholdStatus) {
                TaskThresholdStatus.Overdue, TaskThresholdStatus.PastGoal -> {
                    iconImageView.setImageResource(getTaskIcon(task))
                    iconImageView.colorFilter = null
                    viewToHide?.visibility = View.INVISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Fills the threshold layout by looking up its children by id; any child not found is skipped.
     * The title is colored by bucket even when it ends up hidden, then worded by bucket, followed
     * by the goal and max time lines. Unlike getTaskThresholdTitle, the formatter is called here
     * without the extra flags, except for the remaining time, which passes true.
     */
    fun showOrHideTaskThresholdLayout(
        resources: Resources,
        task: ReconTaskQueryResult,
        layout: View
    ) {
        val thresholdTitle = layout.findViewById<TextView>(R.id.threshold_status_title)
        thresholdTitle?.setTextColor(
            ContextCompat.getColor(
                layout.context,
                getTaskThresholdColor(task)
            )
        )


        getTaskThresholdStatus(task)?.let { thresholdStatus ->
            when (thresholdStatus) {
                TaskThresholdStatus.OnTrack -> {
                    thresholdTitle?.visibility = View.GONE
                }
                TaskThresholdStatus.PastGoal -> {
                    thresholdTitle?.visibility = View.VISIBLE
                    // Example: a completed task with 5400 s and goal PT1H finished 5,400,000 −
                    // 3,600,000 = 1,800,000 ms past goal.
                    if (task.status == ReconTaskStatus.COMPLETED) {
                        val time =
                            (task.secondsInTask ?: 0) * 1000L - (getMillisForStringDuration(
                                task.goalThreshold
                            ))
                        thresholdTitle?.text = resources.getString(
                            R.string.threshold_title_past_goal,
                            VehicleTextHelper.getDaysAndHours(resources, time)
                        )
                    } else {
                        val time =
                            getMillisForStringDuration(task.maxThreshold) - (task.secondsInTask
                                ?: 0) * 1000L

                        thresholdTitle?.text = resources.getString(
                            R.string.threshold_title_remaining,
                            VehicleTextHelper.getDaysAndHours(resources, time, true)
                        )
                    }
                }
                // Overdue time is time in task minus max, e.g. 9000 s with max PT2H gives
                // 9,000,000 − 7,200,000 = 1,800,000 ms.
                TaskThresholdStatus.Overdue -> {
                    thresholdTitle?.visibility = View.VISIBLE
                    val time =
                        (task.secondsInTask ?: 0) * 1000L - (getMillisForStringDuration(task.maxThreshold))
                    thresholdTitle?.text = resources.getString(
                        R.string.threshold_title_overdue,
                        VehicleTextHelper.getDaysAndHours(resources, time)
                    )
                }
                else -> {
                }
            }
        }

        // Goal and max lines are hidden only when their formatted strings are empty.
        val thresholdGoalTime = layout.findViewById<TextView>(R.id.threshold_goal_time)
        thresholdGoalTime?.apply {
            text = resources.getString(
                R.string.goal_time_info,
                VehicleTextHelper.getDaysAndHours(
                    resources,
                    getMillisForStringDuration(task.goalThreshold)
                )
            )

            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val thresholdMaxTime = layout.findViewById<TextView>(R.id.threshold_max_time)
        thresholdMaxTime?.apply {
            text = resources.getString(
                R.string.max_time_info,
                VehicleTextHelper.getDaysAndHours(
                    resources,
                    getMillisForStringDuration(task.maxThreshold)
                )
            )

            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds an update payload from nine task fields; status, sequence, thresholds and line items
     * are not set on it.
     */
    fun createUpdateReconTaskDTO(
        task: ReconTaskQueryResult
    ): UpdateReconTaskDto {
        val dto = UpdateReconTaskDto()
        dto.reconTaskTypeId = task.reconTaskTypeId
        dto.isRequired = task.isRequired
        dto.description = task.description
        dto.estimatedCost = task.estimatedCost
        dto.assignedTo = task.assignedTo
        dto.assignedToGroupId = task.assignedToGroupId
        dto.assignedToGroupType = task.assignedToGroupType
        dto.completedCost = task.completedCost
        dto.completionNote = task.completionNote

        return dto
    }

    //UI Helpers
    fun changeStatusBarBackground(
        statusBar: ImageView?, drawable: Int, task: ReconTaskSimpleQueryResult? = null,
        listOfTask: ArrayList<GroupItem<Any>>? = null, position: Int? = null
    ) {
        // Replaces the bar background with the given drawable, then tints it by the collapse or
        // the full-row rule. Both paths cast the new background to GradientDrawable. A null bar
        // does nothing.
        if (statusBar != null) {
            statusBar.background =
                ContextCompat.getDrawable(statusBar.context, drawable)

            if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                changGradientDrawableColorCollapse(
                    statusBar.context, statusBar.background as GradientDrawable, task, listOfTask, position
                )
            } else {
                changeGradientDrawableColor(
                    statusBar.context,
                    statusBar.background as GradientDrawable,
                    task
                )
            }
        }
    }

    /**
     * colorPrimary goes to in-progress tasks, and to declined tasks with DECLINED status at a
     * position where isInProgressTask is true. All other tasks take getTaskThresholdColor with
     * isStatusBar true, which is also colorPrimary while the collapse flag is on. A null task
     * leaves the color unchanged.
     */
    fun changGradientDrawableColorCollapse(
        context: Context,
        gradientDrawable: GradientDrawable,
        task: ReconTaskSimpleQueryResult? = null,
        listOfTask: ArrayList<GroupItem<Any>>? = null,
        position: Int? = null
    ) {
        if (task != null) {
            val colorRes = if (task.status != ReconTaskStatus.IN_PROGRESS &&
                (!task.isDeclinedTask() || task.status != ReconTaskStatus.DECLINED ||
                        listOfTask == null || !isInProgressTask(listOfTask, position))) {
                getTaskThresholdColor(
                    getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task),
                    true
                )
            } else {
                R.color.colorPrimary
            }

            gradientDrawable.setColor(
                ContextCompat.getColor(context, colorRes)
            )
        }
    }

    /**
     * Full-row rule: in-progress tasks take the threshold color, and a declined task is then set
     * to red, overriding it.
     */
    fun changeGradientDrawableColor(
        context: Context,
        gradientDrawable: GradientDrawable,
        task: ReconTaskSimpleQueryResult? = null
    ) {
        if (task != null && task.status == ReconTaskStatus.IN_PROGRESS)
            gradientDrawable.setColor(
                ContextCompat.getColor(
                    context,
                    getTaskThresholdColor(
                        getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)
                    )
                )
            )
        if (task.isDeclinedTask())
            gradientDrawable.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.documentRed
                )
            )
    }

    /**
     * Decides, from the row before this one, whether this position counts as in progress. For a
     * grouped row, the row before its group header is used instead. The result is true at the top
     * of the list, when the header is first, or when that earlier task is completed or an
     * in-progress pass-through. If that row is not a task row, the check moves one row further
     * back in the same way, and position 1 counts as true. Example: with a completed task row at
     * 0, position 1 gives true.
     */
    private fun isInProgressTask(
        listOfTask: ArrayList<GroupItem<Any>>? = null, position: Int? = null
    ) : Boolean {
        var isInProgressTask = false
        // A missing list or position gives false.
        if (listOfTask == null || position == null) return isInProgressTask

        if (position == 0) return true

        val item = listOfTask[position]
        var itemBefore = listOfTask[position -1]
        var data = itemBefore.data
        if (item.grouped) {
            // Walks upward from this row to its group header, so the comparison uses the row
            // before the whole group rather than a sibling task.
            for (i in position downTo 0) {
                if (listOfTask[i] !is GroupHeader)
                    continue
                else {
                    if (i == 0) {
                        return true
                    }
                    itemBefore = listOfTask[i - 1]
                    data = itemBefore.data
                    break
                }
            }
        }

        if (itemBefore is ReconPlanListAdapter.ReconGroupItem && data is ReconTaskSimpleQueryResult) {
            isInProgressTask = isNextTaskOnProgress(data)
        }  else {
            // With only one row above and that row not a task, there is nothing further back to
            // test.
            if (position == 1) {
                return true
            }

            val itemTwoBefore = listOfTask[position - 1]
            var twoBefore = listOfTask[position - 2]
            var twoBeforeData = twoBefore.data
            if (itemTwoBefore.grouped) {
                for (i in position -1 downTo 0) {
                    if (listOfTask[i] !is GroupHeader)
                        continue
                    else {
                        if (i == 0) {
                            return true
                        }
                        twoBefore = listOfTask[i - 1]
                        twoBeforeData = twoBefore.data
                        break
                    }
                }
            }

            if (twoBefore is ReconPlanListAdapter.ReconGroupItem && twoBeforeData is ReconTaskSimpleQueryResult) {
                isInProgressTask = isNextTaskOnProgress(twoBeforeData)
            }
        }
        return isInProgressTask
    }

    /**
     * True for completed tasks, and for in-progress tasks only when passThrough is set; every
     * other status gives false.
     */
    fun isNextTaskOnProgress(task: ReconTaskSimpleQueryResult): Boolean {
        return when (task.status) {
            ReconTaskStatus.COMPLETED -> true
            ReconTaskStatus.IN_PROGRESS -> return task.passThrough
            else -> false
        }
    }

    /**
     * Moves every completed group to the front and stores the result as a new ArrayList. Relative
     * order is kept on both sides, e.g. [A, B done, C, D done] becomes [B, D, A, C]. A missing
     * plan or group list leaves the vehicle unchanged.
     */
    fun moveAllTaskCompletedToTopList(currentVehicle: VehicleQueryResult) {
        val items = currentVehicle.reconPlan?.reconTaskGroups?.items

        val completed = items?.filter { it.isCompleted() }.orEmpty()

        currentVehicle.reconPlan?.reconTaskGroups?.apply {
            items?.toMutableList()?.let {
                it.removeAll(completed)
                it.addAll(0, completed)
                currentVehicle.reconPlan?.reconTaskGroups?.items = ArrayList(it)
            }

        }
    }

    /**
     * Renumbers group and task sequences after a plan change. Without the pass-through flag,
     * groups are numbered by position and their tasks are renumbered. With the flag and no
     * updated-plan sheet showing, only tasks are renumbered. Otherwise, groups from the first one
     * that differs from receivedVehicle onward get consecutive sequences. Completed groups before
     * that point take the lowest numbers not held by open groups, and completed groups are then
     * moved to the top.
     */
    fun calculateSequence(
        vehicle: VehicleQueryResult,
        receivedVehicle: VehicleQueryResult?,
        passThroughLaunchDarklyFlag: Boolean,
        isUpdatedPlanBottomShowing: Boolean
    ) {

        // Returns early when the plan has no group list; the let only reads the same list again.
        val items = vehicle.reconPlan?.reconTaskGroups?.items?.let {
            vehicle.reconPlan?.reconTaskGroups?.items
        } ?: return

        if (passThroughLaunchDarklyFlag) {
            if (!isUpdatedPlanBottomShowing) {
                calculateTaskSequence(items)
            } else {
                val firstItemShuffled =
                    findPositionFirstItemShuffled(
                        vehicle,
                        receivedVehicle
                    )

                // Pool of numbers 1..n. Numbers held by open groups are removed so the remainder
                // can go to completed groups. Example: four groups, shuffle at index 2, group 0
                // open with sequence 1, group 1 completed. Groups 2 and 3 get 3 and 4, the pool
                // shrinks to [2], and group 1 gets 2.
                val sequenceNumber = items.size.let { (1..it).toMutableList() }

                firstItemShuffled?.let {
                    // The group at index k gets sequence k+1, the same numbering as the path
                    // without the flag.
                    var tempSequence = it + 1
                    items.forEachIndexed { index, item ->
                        if (index >= it) item.sequence = tempSequence++

                        if (item.isNotCompleted()) {
                            sequenceNumber.remove(item.sequence)
                        }
                    }

                    calculateTaskSequence(items)

                    for ((index, item) in items.withIndex()) {
                        if (index < it) {
                            if (item.isCompleted()) {
                                // An empty pool gives the completed group sequence 0.
                                item.sequence = sequenceNumber.firstOrNull() ?: 0
                                sequenceNumber.remove(item.sequence)
                            }
                        }
                    }
                    moveAllTaskCompletedToTopList(vehicle)
                } ?: run {
                    calculateTaskSequence(items)
                    moveAllTaskCompletedToTopList(vehicle)
                }
            }
        } else {
            // Group sequence is the 1-based position.
            items.forEachIndexed { index, group ->
                group.sequence = index + 1
            }
            calculateTaskSequence(items)
        }
    }

    fun calculateTaskSequence(
        groups: List<ReconTaskGroupQueryResult>?
    ) {
        // Sequence counts tasks across all groups, group sequence restarts in each group
        var sequence = 1
        // Example: groups with 2 and 3 tasks get sequences 1 to 5, and group sequences 1, 2 and
        // then 1, 2, 3.
        groups?.forEach { reconTaskGroupQueryResult ->
            reconTaskGroupQueryResult.reconTasks?.items?.forEachIndexed { task1Index, task ->
                task.groupSequence = task1Index + 1
                task.sequence = sequence++
            }
        }
    }

    /**
     * Makes one reordering step for the first completed group found at or after the first open
     * group. startIndexFirstCompleted ends up as the index of the first open group, or 0 if there
     * is none. Nothing happens when the completed group found is at index 0 or no such group
     * exists.
     */
    fun floatCompletedTaskToTop(
        newGroups: ArrayList<ReconTaskGroupQueryResult>
    ) {
        var startIndexFirstCompleted = 0
        var firstCompletedGroupIndex = 0
        for ((index, group) in newGroups.withIndex()) {
            if (group.isNotCompleted()) {
                startIndexFirstCompleted = index

                break
            }
        }

        for (index in startIndexFirstCompleted until newGroups.size) {
            if (newGroups.getOrNull(index)?.isCompleted() == true) {
                firstCompletedGroupIndex = index

                break
            }
        }

        // Swap with a preceding single task that is not first in its group, otherwise move the completed group up
        if (firstCompletedGroupIndex > 0) {
            newGroups.getOrNull(firstCompletedGroupIndex - 1)?.let {
                if (it.isSingleTask()) {
                    it.getFirstTask()?.let { firstTask ->
                        var groupSequence = 1
                        firstTask.groupSequence?.let { sequence ->
                            groupSequence = sequence
                        }

                        if (groupSequence > 1) {
                            newGroups[firstCompletedGroupIndex - 1] =
                                newGroups[firstCompletedGroupIndex]

                            newGroups[firstCompletedGroupIndex] = it
                            return
                        }
                    }
                }

                // Example: with [A open, B open, C done] and B not eligible for the swap, C is
                // moved to index 0, giving [C, A, B].
                newGroups.add(startIndexFirstCompleted,
                    newGroups.removeAt(firstCompletedGroupIndex))
            }
        }
    }

    //Find the position of the first not completed group that differs from the received plan
    fun findPositionFirstItemShuffled(
        vehicle: VehicleQueryResult?,
        receivedVehicle: VehicleQueryResult?
    ): Int? {
        // Compares open groups pairwise by position. A different id, a different task count, or a
        // task id mismatch at the same index marks the local group. Its index in the full local
        // list, completed groups included, is returned. The result is null when either vehicle is
        // null or every open local group matches. Received groups beyond the local open count are
        // not examined.
        if (vehicle == null || receivedVehicle == null) {
            return null
        }

        val localVehicleReconTaskGroup =
            vehicle.reconPlan?.reconTaskGroups?.items?.filter { it.isNotCompleted() }
        val receivedVehicleReconTaskGroup =
            receivedVehicle.reconPlan?.reconTaskGroups?.items?.filter { it.isNotCompleted() }

        localVehicleReconTaskGroup?.forEachIndexed { index, group ->
            val receivedGroup = receivedVehicleReconTaskGroup?.getOrNull(index)

            val receivedGroupSize = receivedGroup?.reconTasks?.items?.size ?: 0
            val localGroupSize = group?.reconTasks?.items?.size ?: 0

            val isSameGroup = receivedGroup?.id == group?.id
            val isSameSize = receivedGroupSize == localGroupSize

            if (!isSameGroup || !isSameSize) {
                return vehicle.reconPlan?.reconTaskGroups?.items?.indexOf(group)
            }

            group.reconTasks.items.forEachIndexed { taskIndex, task ->
                val receivedTask = receivedGroup?.reconTasks?.items?.getOrNull(taskIndex)
                if (receivedTask?.id != task.id) {
                    return vehicle.reconPlan?.reconTaskGroups?.items?.indexOf(group)
                }
            }
        }
        return null
    }

    /**
     * Collects the task data of the group containing item. It scans upward from positionOfItem to
     * the nearest GroupHeader, then reads up to groupSize following rows, skipping headers and
     * non-task data and stopping at the list end. Example: a header at 3 with groupSize 2 yields
     * rows 4 and 5. An ungrouped item, or no header found, gives an empty list.
     */
    fun getAllItemGroupByItem(
        listItem: ArrayList<GroupItem<Any>>,
        item: GroupItem<Any>,
        positionOfItem: Int
    ) : List<ReconTaskSimpleQueryResult> {
        var groupHeader: GroupHeader? = null
        var index: Int? = null

        val tasks = ArrayList<ReconTaskSimpleQueryResult>()
        if (!item.grouped) return tasks

        for (i in positionOfItem downTo 0) {
            val it = listItem.getOrNull(i)
            if (it != null && it is GroupHeader) {
                groupHeader = it
                index = i
            }
            if (groupHeader != null && index != null) {
                break
            }
        }

        if (groupHeader != null && index != null) {
            for (j in 1..groupHeader.groupSize) {
                if ((index + j) >= listItem.size) {
                    break
                }
                val itemChild = listItem.getOrNull(index + j)
                if (itemChild != null && itemChild !is GroupHeader) {
                    if (itemChild.data is ReconTaskSimpleQueryResult) {
                        tasks.add(itemChild.data as ReconTaskSimpleQueryResult)
                    }
                }
            }
        }

        return tasks
    }

    /**
     * Compares time in task in milliseconds against max first, then goal, both strictly greater.
     * Example: goal PT1H is 3,600,000 ms, so 3600 s is still OnTrack and 3601 s is PastGoal. Null
     * seconds give OnTrack.
     */
    fun getTaskThresholdStatus(task: ReconTaskQueryResult): TaskThresholdStatus {
        var thresholdStatus = TaskThresholdStatus.OnTrack

        task.secondsInTask?.toInt()?.let {
            val goalThresholdMillis = getMillisForStringDuration(task.goalThreshold)
            val maxThresholdMillis = getMillisForStringDuration(task.maxThreshold)
            val secondsInTaskMillis = it.times(1000L)

            if (secondsInTaskMillis > maxThresholdMillis) {
                thresholdStatus = TaskThresholdStatus.Overdue
            } else if (secondsInTaskMillis > goalThresholdMillis) {
                thresholdStatus = TaskThresholdStatus.PastGoal
            }
        }
        return thresholdStatus
    }

    /**
     * Carries each task's expand flag and workload from the old plan to matching tasks in the new
     * one, mutating and returning the new vehicle. Tasks match by id, or by assignedToId when the
     * old task has no id. Every old task is compared with every new task, so the last old match
     * wins. A null on either side returns null.
     */
    fun applyExpandToNewTask(
        oldVehicle: VehicleQueryResult?,
        vehicle: VehicleQueryResult?
    ) : VehicleQueryResult? {
        if (oldVehicle == null) return null
        if (vehicle == null) return null

        oldVehicle.reconPlan.reconTaskGroups.items.forEach { oldGroup ->
            oldGroup.reconTasks.items.forEach { oldTask ->
                vehicle.reconPlan.reconTaskGroups.items.forEach { group ->
                    group.reconTasks.items.forEach { task ->
                        if (oldTask.id != null) {
                            if (oldTask.id == task.id) {
                                task.expand = oldTask.expand
                                task.workload = oldTask.workload
                            }
                        } else {
                            if (oldTask.assignedToId == task.assignedToId) {
                                task.expand = oldTask.expand
                                task.workload = oldTask.workload
                            }
                        }

                    }
                }
            }
        }
        return vehicle
    }

    /**
     * Collapses every task in the plan.
     */
    fun defaultTaskGroup(vehicle: VehicleQueryResult) {
        vehicle.reconPlan.reconTaskGroups.items.forEach {item->
            item.reconTasks.items.forEach {it ->
                if (it.expand == true)
                    it.expand = false
            }
        }
    }

    //Line item
    fun countLineItemsByType(task: ReconTaskQueryResult,
                             type: LineItemStatus,
                             withoutRemovedLineItem: Boolean = false) : Int {
        // Counts line items with the given status, optionally ignoring items marked for REMOVE;
        // missing line items give 0. Example: APPROVED, APPROVED with REMOVE, and DECLINED,
        // counted for APPROVED, give 2, or 1 when withoutRemovedLineItem is true.
        return task.lineItems?.items?.filter {
            !withoutRemovedLineItem || it.patchOperation != PatchOperation.REMOVE
        }?.count {
            it.status == type
        } ?: 0
    }

    fun countLineItemsNeedApproval(task: ReconTaskQueryResult,
                                   withoutRemovedLineItem: Boolean = false) : Int {
        // Counts items still awaiting a decision: neither APPROVED nor DECLINED and not flagged by
        // isNeedEstimate, with the same REMOVE filter. Null or empty line items give 0.
        return if (task.lineItems != null && task.lineItems.items.size != 0) {
            task.lineItems.items.filter {
                it.status != LineItemStatus.APPROVED
                        && it.status != LineItemStatus.DECLINED && !it.isNeedEstimate()
            }.filter {
                !withoutRemovedLineItem || it.patchOperation != PatchOperation.REMOVE
            }.size
        } else 0
    }

    fun isApproveRole(loggedInDealer: LoggedInDealer?): Boolean {
        if (loggedInDealer != null && loggedInDealer.features != null)
            return loggedInDealer.features!!.contains(ReconFeatures.TASKS_APPROVE_LINE_ITEMS)
        return false
    }

    /**
     * True only when features are known and lack LINE_ITEMS_EDIT. A missing dealer or feature set
     * gives false, which keeps generalTask off its approval overflow path.
     */
    fun isLineItemEditNotExist(loggedInDealer: LoggedInDealer?): Boolean {
        if (loggedInDealer != null && loggedInDealer.features != null)
            return !loggedInDealer.features!!.contains(ReconFeatures.LINE_ITEMS_EDIT)
        return false
    }

    //Assigned
    fun getAssignText(context: Context, task: ReconTaskQueryResult): Spannable? {
        // Builds the assignee label only when internal groups are on; otherwise it returns null. A
        // person plus a group gives the name with a group suffix. A group alone gives red
        // Unassigned with the suffix. A person alone gives the name, and neither gives red
        // Unassigned. An empty result returns null.
        var spannable: Spannable? = null

        if (LaunchDarklyHelper.reconInternalGroups) {
            //Display assigned name and group name
            val isAssigneeAndAssignedExist = task.assignedToGroupId != null && task.assignedTo != null
            val isGroupAssignedExist = task.assignedToGroupId != null
            val isAssignedExist = task.assignedTo != null

            val sb = SpannableStringBuilder()
            if (isAssigneeAndAssignedExist) {
                sb.append(task.assignedToName)
                sb.append(
                    context.getString(
                        R.string.text_assigned_group_name,
                        task.assignedToGroupName
                    )
                )
            } else if (isGroupAssignedExist) {
                sb.append(getUnassignedText(context))
                sb.append(
                    context.getString(
                        R.string.text_assigned_group_name,
                        task.assignedToGroupName
                    )
                )
            } else if (isAssignedExist) {
                sb.append(task.assignedToName)
            } else {
                sb.append(getUnassignedText(context))
            }

            spannable = if (sb.isEmpty()) null else SpannableString.valueOf(sb)
        }

        return spannable
    }

    /**
     * Same rules for the simple task type; bindTaskViews and displayAssignedTo fall back to an
     * empty builder when it returns null.
     */
    fun getAssignText(context: Context, task: ReconTaskSimpleQueryResult): Spannable? {
        var spannable: Spannable? = null

        if (LaunchDarklyHelper.reconInternalGroups) {
            //Display assigned name and group name
            val isAssigneeAndAssignedExist = task.assignedToGroupId != null && task.assignedTo != null
            val isGroupAssignedExist = task.assignedToGroupId != null
            val isAssignedExist = task.assignedTo != null

            val sb = SpannableStringBuilder()
            if (isAssigneeAndAssignedExist) {
                sb.append(task.assignedToName)
                sb.append(
                    context.getString(
                        R.string.text_assigned_group_name,
                        task.assignedToGroupName
                    )
                )
            } else if (isGroupAssignedExist) {
                sb.append(getUnassignedText(context))
                sb.append(
                    context.getString(
                        R.string.text_assigned_group_name,
                        task.assignedToGroupName
                    )
                )
            } else if (isAssignedExist) {
                sb.append(task.assignedToName)
            } else {
                sb.append(getUnassignedText(context))
            }

            spannable = if (sb.isEmpty()) null else SpannableString.valueOf(sb)
        }
        return spannable
    }

    /**
     * The red span covers the whole Unassigned string, so it keeps its color when appended into a
     * larger builder.
     */
    private fun getUnassignedText(context: Context): Spannable {
        val text = SpannableString(context.getString(R.string.unassigned))
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.documentRed)),
            0,
            text.length,
            0
        )
        return text
    }

    /**
     * Shows timeApproval.timeInApproval in its largest units. Days come with hours unless hours
     * are 0; below that it shows hours, then minutes, then one minute for under a minute, and an
     * mdash for zero. Example: PT26H30M is 95,400 s, which splits into 1 day, 2 hours and 30
     * minutes and shows the day and hour strings.
     */
    fun displayPendingApproveTime(
        timeApproval: TimeInApprovalMetricsQueryResult,
        textView: TextView,
        context: Context
    ) {
        textView.visibility = View.VISIBLE
        val timeInApproval = timeApproval.timeInApproval
        // A missing string gives 0. A string that fails to parse gives -1 ms, which integer
        // division by 1000 also turns into 0 and so shows an mdash.
        val pendingTime = (if (timeInApproval.isNullOrEmpty()) 0L else getMillisForStringDuration(timeInApproval)) / 1000

        val days: Long = pendingTime / oneDayInSeconds
        val hours: Long = pendingTime % oneDayInSeconds / oneHourInSeconds
        val minutes: Long = pendingTime % oneHourInSeconds / oneMinuteInSeconds

        val strDay = context.resources.getQuantityString(R.plurals.days_short, days.toInt(),days.toInt())
        val strHours = context.resources.getQuantityString(R.plurals.hours_short, hours.toInt(), hours.toInt())
        val strMinutes = context.resources.getQuantityString(R.plurals.minutes_short, minutes.toInt(), minutes.toInt())
        val oneMinuteText = context.resources.getQuantityString(R.plurals.minutes, 1, 1)

        val hasDays = days > 0
        val hasHours = hours > 0
        val hasMinutes = minutes > 0
        val hasPendingTime = pendingTime > 0
        val str = when {
            // Minutes are dropped once days are present, and hours are dropped when they are zero.
            hasDays -> if (hours == 0L) strDay else "$strDay $strHours"
            hasHours -> strHours
            hasMinutes -> strMinutes
            hasPendingTime -> oneMinuteText
            else -> context.getString(R.string.mdash)
        }

        textView.text = context.getString(R.string.pendingApprovalTime, str)
    }
}
