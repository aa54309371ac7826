/*
 * Turns a vehicle's recon plan into the flat row list that GroupListAdapter displays, and turns
 * those rows back into task groups. The companion builds the rows: a GroupHeader for each group
 * with more than one task, then one ReconGroupItem per task. While building, it can rewrite task
 * statuses under the pass-through rules or the styling rules. The constructor and updateList both
 * go through that builder. getTaskGroups walks the rows in order and rebuilds
 * ReconTaskGroupQueryResult objects, borrowing ids and sequences from the old plan by position.
 * canMoveItem judges drag targets, and the bind methods pick a row layout and border from the
 * collapse flag and from whether the next row belongs to the same group.
 */
package com.ixvino.recon.ui.plan

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconPlanQueryResult
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.GroupHeader
import com.ixvino.recon.ui.GroupItem
import com.ixvino.recon.ui.GroupListAdapter
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.getLastTask
import com.ixvino.recon.util.extensions.indexOfFirstTaskNotCompleted
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isNotCompleted
import com.ixvino.recon.util.extensions.moveAllCompletedTaskToTop

/**
 * Both lambdas are read again at each rebuild, and receivedVehicle also on each drag check, so
 * they follow current state. The two flags default to LaunchDarklyHelper values taken once at
 * construction and stay fixed for this adapter.
 */
class ReconPlanListAdapter(
    private val vehicle: VehicleQueryResult,
    private val receivedVehicle: () -> VehicleQueryResult?,
    private val callback: Callback,
    private val internalStorage: InternalStorage,
    newPlan: Boolean,
    private val updateTaskStylingFlag: Boolean = LaunchDarklyHelper.updateTaskStylingFlag,
    private val passThroughFlag: Boolean = LaunchDarklyHelper.passThroughFlag,
    val isUpdatedPlanBottomShowing: () -> Boolean
) : GroupListAdapter(
    getGroupedListFromVehicle(
        vehicle,
        receivedVehicle(),
        newPlan,
        updateTaskStylingFlag,
        passThroughFlag,
        isUpdatedPlanBottomShowing()
    )
) {
    /**
     * Passed, with the task row, into TaskHelper's bind functions.
     */
    interface Callback {
        fun onOverflowClick(task: ReconTaskSimpleQueryResult)
        fun onCollapseClick(task: ReconTaskSimpleQueryResult, position: Int)
    }

    /**
     * Scans groups in order and returns true at the first IN_PROGRESS or declined task. A group
     * whose task list is null or empty stops the scan with false, and a plan with no groups gives
     * false. Example: groups [[COMPLETED], [IN_PROGRESS]] give true, but [[], [IN_PROGRESS]] give
     * false.
     */
    private fun checkVehicleHasPlan(reconPlan: ReconPlanQueryResult): Boolean {
        reconPlan.reconTaskGroups?.items?.let { taskGroups ->
            for (index in taskGroups.indices) {
                val reconTaskGroup = taskGroups[index]
                reconTaskGroup.reconTasks?.items?.let { items ->
                    if (items.isEmpty()) {
                        return false
                    }
                    for (item in items) {
                        if (item.status == ReconTaskStatus.IN_PROGRESS || item.isDeclinedTask()) {
                            return true
                        }
                    }
                } ?: return false
            }
        }
        return false
    }

    /**
     * A header and its groupSize following rows become one group; any other row becomes a group of
     * its own, and a non-task row gives a group with count 1 and no items. The n-th built group
     * takes the id and sequence of the old plan's n-th group. Example: rows [header(3), t1, t2,
     * t3, t4] give groups [t1, t2, t3] and [t4], using the old ids at 0 and 1.
     */
    fun getTaskGroups(oldReconPlan: ReconPlanQueryResult): ArrayList<ReconTaskGroupQueryResult> {
        // True when the old plan has no groups at all, so !oldPlanHasNoGroups below requires at
        // least one old group.
        val oldPlanHasNoGroups = oldReconPlan.reconTaskGroups?.items?.isNotEmpty() != true
        // Carries the styling result across row groups. Once styling has returned a status, each
        // later group starts from PENDING.
        var wasInprogress = false

        var currentTaskGroupIndex = 0

        //We loop through each item (header, task) if the item is a part of a group we group all tasks together
        //If there is not a group the item must be a task where we then create the recon task group query result and
        //then we increase the current task group index for the item
        //Each item is placed into a ArrayList<ReconTaskGroupQueryResult> which is the final result for the function
        val list = ArrayList<ReconTaskGroupQueryResult>()

        var index = 0
        while (index < this.list.size) {
            val item = this.list[index]
            // Seeded once per row group; inside a header block, the value returned for one task is
            // fed to the next task.
            var newStatus: ReconTaskStatus? = if (wasInprogress) ReconTaskStatus.PENDING else null
            //This is used to determine the status of the next task so in the case of pending this will provide the
            // functionality for the first task that's not completed in the group
            val reconTaskGroupQueryResult = ReconTaskGroupQueryResult().apply {
                //currentTaskGroupIndex is increased everytime we added a task group to the output list therefore we use it
                //as the index to grab the ids
                id =
                    oldReconPlan.reconTaskGroups?.items?.getOrNull(currentTaskGroupIndex)?.id
                // Falls back to -1 when the old plan has no group at this position.
                sequence =
                    oldReconPlan.reconTaskGroups?.items?.getOrNull(currentTaskGroupIndex)?.sequence
                        ?: -1
            }

            val reconTaskQueryResult = ReconTaskSimpleQueryResultListQueryResult()
            // Relies on each header being followed directly by its groupSize task rows.
            if (item is GroupHeader) {
                //grouping all of the tasks together since the list is grouped this is where all the items that are part of the group will fall
                reconTaskQueryResult.count = item.groupSize
                for (i in 1..item.groupSize) {
                    val data = this.list[index + i].data
                    if (data is ReconTaskSimpleQueryResult) {
                        // Determine Task Status
                        if (checkVehicleHasPlan(
                                oldReconPlan
                            ) && !oldPlanHasNoGroups && updateTaskStylingFlag && !passThroughFlag
                        ) {
                            // Reached only when the old plan has groups, checkVehicleHasPlan finds
                            // an IN_PROGRESS or declined task in it, styling is on and
                            // pass-through is off.
                            newStatus = updateTaskStatusStyling(data, newStatus)
                            wasInprogress = newStatus != null
                        }
                        // Grouped tasks always leave here with passThrough false; single rows in
                        // the else branch keep theirs.
                        if (data.passThrough == true) {
                            data.passThrough = false
                        }
                        reconTaskQueryResult.addItemsItem(data)

                    }
                }

                // With collapse on, each task copies the first task's expand value, so all tasks
                // of a group share one expand state.
                if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                    reconTaskQueryResult.items.forEach { task ->
                        task.expand = reconTaskQueryResult.items?.getOrNull(0)?.expand
                    }
                }
                // Applied inside each group here, and again across all groups once the loop ends.
                if (passThroughFlag) {
                    reconTaskQueryResult.moveAllCompletedTaskToTop()
                }
                // Together with the index += 1 below, this skips the header and its rows. Example:
                // a header at 0 with groupSize 3 moves index to 4.
                index += item.groupSize
            } else {
                //task is not a part of a group so add it by itself
                reconTaskQueryResult.count = 1
                (this.list[index].data as? ReconTaskSimpleQueryResult)?.let { task ->
                    if (checkVehicleHasPlan(
                            oldReconPlan
                        ) && !oldPlanHasNoGroups && updateTaskStylingFlag && !passThroughFlag
                    ) {
                        // A single task's styling result goes straight into wasInprogress, for the
                        // next row group.
                        wasInprogress = updateTaskStatusStyling(task, newStatus) != null
                    }
                    reconTaskQueryResult.addItemsItem(task)

                }

                if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                    reconTaskQueryResult.items.forEach { task ->
                        task.expand = reconTaskQueryResult.items?.getOrNull(0)?.expand
                    }
                }
            }
            reconTaskGroupQueryResult.reconTasks = reconTaskQueryResult
            //Finally we must add the reconTaskGroup to the output
            list.add(reconTaskGroupQueryResult)

            // increase the groupCount after we completed processing one group to get to the next group of infomation
            currentTaskGroupIndex++
            index += 1
        }
        // Runs once on the finished list, and only when the constructor's passThroughFlag is set.
        if (passThroughFlag) {
            TaskHelper.floatCompletedTaskToTop(list)
        }
        return list
    }

    /**
     * Headers always use the header layout. Task rows pick the collapsible layout from the live
     * reconTaskCollapseMobile value, which has to match what onBindViewHolder reads, because each
     * bind path handles only its own holder type. Each new row view starts a fade-in animation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == GroupListAdapter.GROUP_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.task_group_header, parent, false).apply {
                    startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.fade_in))
                }
            return TaskGroupViewHolder(view)
        }

        return if (!LaunchDarklyHelper.reconTaskCollapseMobile) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recon_plan_list_item, parent, false)
                .apply {
                    startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.fade_in))
                }
                .let {
                    TaskViewHolder(it)
                }
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recon_plan_list_item_collapse, parent, false)
                .apply {
                    startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.fade_in))
                }
                .let {
                    TaskViewHolderCollapse(it)
                }
        }
    }

    //Here we will be doing manipulating the task we are adding to the list to determine whether the task can be
    //added to the list or not.
    override fun canMoveItem(item: GroupItem<Any>, from: Int, position: Int): Boolean {
        // Reads LaunchDarklyHelper.passThroughFlag at call time, not the passThroughFlag field
        // given to the constructor.
        return if (!LaunchDarklyHelper.passThroughFlag) {
            // Without pass-through, a header may move only if none of the groupSize rows after
            // position is a COMPLETED task. A task row may move only if it holds a task that isn't
            // COMPLETED.
            if (item is GroupHeader) {
                var move = true
                for (i in 1..(item).groupSize) {
                    // Rows past the list end are not checked, so a header near the end is judged
                    // only on the rows that exist.
                    if (position + i <= list.size - 1) {
                        if ((list[position + i].data as? ReconTaskSimpleQueryResult)?.status == ReconTaskStatus.COMPLETED) {
                            move = false
                            break
                        }
                    } else {
                        break
                    }
                }
                move
            } else {
                val data = item.data
                data is ReconTaskSimpleQueryResult && data.status != ReconTaskStatus.COMPLETED
            }
        } else { //validation of passthrough
            // With pass-through, a header may move when the row at from is one of its own tasks.
            // Otherwise it may move as soon as one of the groupSize rows after position isn't a
            // COMPLETED task, and a non-task row counts as not completed.
            if (item is GroupHeader) {
                val taskInList = list.getOrNull(from)
                val taskId = (taskInList?.data as? ReconTaskSimpleQueryResult)?.id
                if (taskInList != null && taskId != null && item.listTaskId.contains(taskId)) {
                    true
                } else {
                    // movable as soon as one task below the header is not completed
                    var move = false
                    for (i in 1..(item).groupSize) {
                        if (position + i <= list.size - 1) {
                            if ((list[position + i].data as? ReconTaskSimpleQueryResult)?.status != ReconTaskStatus.COMPLETED) {
                                move = true
                                break
                            }
                        } else {
                            break
                        }
                    }
                    move
                }
            } else {
                val data = item.data

                //require to check if the task from the list is in Progress. first come first serve
                if (data is ReconTaskSimpleQueryResult) {
                    // The first task returned by TaskHelper.getAllItemGroupByItem that isn't
                    // COMPLETED, or null when there is none.
                    val inProgressTaskFromList =
                        TaskHelper.getAllItemGroupByItem(list, item, position)
                            .firstOrNull { it.status != ReconTaskStatus.COMPLETED }

                    // Index 0 is treated like an absent item, so sourceItem and targetItem are null
                    // there.
                    val sourceItem = if (from > 0) {
                        list[from] as? ReconGroupItem
                    } else null

                    val targetItem = if (position > 0) {
                        list[position] as? ReconGroupItem
                    } else null

                    // True for a grouped item with a non-completed task above when the target row
                    // is at index 0, isn't a ReconGroupItem, or carries no data.
                    val itemIsNotGrouped =
                        item.grouped && inProgressTaskFromList != null && targetItem?.data == null
                    // taskNumber holds the group sequence, so this is true when such a grouped
                    // item moves between rows of different groups, with both indexes above 0.
                    val itemIsGroupedAndNotDropInThierGroup =
                        from > 0 && position > 0 && item.grouped && inProgressTaskFromList != null && sourceItem?.taskNumber != targetItem?.taskNumber
                    // True when a COMPLETED grouped task is dropped on a target row equal to the
                    // item itself.
                    val dropItemOnPCGroup =
                        position >= 0 && item.grouped && (item.data as ReconTaskSimpleQueryResult).status == ReconTaskStatus.COMPLETED && targetItem == item
                    val itemNotGrouped = !item.grouped
                    // Taken from the received vehicle's plan rather than from the rows; it counts
                    // as grouped only with more than one group.
                    val taskGroupList = receivedVehicle()?.reconPlan?.reconTaskGroups?.items
                    val hasTaskGroup =
                        (taskGroupList?.size ?: 0) > 1
                    // Cases are tried in order and the first true one decides. The first three
                    // need a grouped item. So a grouped task that matches none of them is always
                    // allowed, and so is an ungrouped task when the received plan has at most one
                    // group.
                    when {
                        //require to add on check list data via receivedVehicle
                        (itemIsNotGrouped) -> {
                            //group
                            (item.data as ReconTaskSimpleQueryResult).status != ReconTaskStatus.COMPLETED
                        }

                        //this is for group, inprogress drop in it's own group
                        itemIsGroupedAndNotDropInThierGroup -> {
                            true
                        }

                        (dropItemOnPCGroup) -> {
                            from >= 0
                        }

                        (itemNotGrouped && hasTaskGroup) -> {
                            var shouldDrop = false
                            taskGroupList?.let { listTaskGroups ->
                                for (taskGroups in listTaskGroups) {
                                    // Only groups with more than one task are scanned, and each
                                    // received group must have non-null reconTasks or !! throws.
                                    if ((taskGroups.reconTasks!!.count ?: 0) > 1) {
                                        taskGroups.reconTasks!!.items?.let { currentListTask ->
                                            //inTargetGroup help to define the index `position` is PC group
                                            var inTargetGroup = false
                                            // Within one group, inTargetGroup turns on at the
                                            // target task's id, and the move is allowed when the
                                            // source task's id appears at or after it. Example: in
                                            // tasks [a, b, c], target a with source c gives true,
                                            // but target c with source a does not.
                                            currentListTask.forEach { curr ->

                                                //true when PC group is hitted
                                                if (curr.id == (targetItem?.data as? ReconTaskSimpleQueryResult)?.id) {
                                                    inTargetGroup = true
                                                }

                                                //from any task in PC group to the first of not PC group
                                                if (inTargetGroup) {

                                                    val sourceTaskId =
                                                        (sourceItem?.data as? ReconTaskSimpleQueryResult)?.id

                                                    if (sourceTaskId == curr.id) {
                                                        shouldDrop = true
                                                        // Leaves only this group's let block. The outer loop
                                                        // keeps scanning the other groups, and shouldDrop
                                                        // stays true.
                                                        return@let
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                                //drop back in the same PC group
                                if (shouldDrop) {
                                    // The lambda is inline, so this return makes canMoveItem
                                    // itself return true.
                                    return true
                                }

                            }

                            //which is not completed
                            (item.data as ReconTaskSimpleQueryResult).status != ReconTaskStatus.COMPLETED

                        }

                        else -> {
                            //carefully add task
                            true
                        }
                    }
                } else {
                    false
                }

            }
        }
    }

    /**
     * Picks the bind path from the live collapse flag. A holder of the other type is left unbound,
     * and header holders are not bound here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!LaunchDarklyHelper.reconTaskCollapseMobile) {
            viewHolder(holder, position)
        } else {
            viewHolderCollapse(holder, position)
        }
    }

    /**
     * Binds through TaskHelper, then styles the border. A grouped row followed by another grouped
     * task row gets the middle border. The last grouped row, followed by a header, an ungrouped
     * row or the list end, gets the bottom border. An ungrouped row gets the rounded border with a
     * top gap.
     */
    private fun viewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            val groupItem = this.list[position]
            val item = groupItem.data
            if (groupItem is ReconGroupItem && item is ReconTaskSimpleQueryResult) {
                TaskHelper.bindTaskViews(item, holder, groupItem.taskNumber, internalStorage, callback, vehicle)

                if (this.list[position].grouped) {
                    // Example: rows [header, t1, t2] give t1 the middle border and t2 the bottom
                    // border.
                    if (position < this.list.size - 1 && this.list[position + 1].grouped && this.list[position + 1] !is GroupHeader) {
                        holder.itemView.apply {
                            setGroupedTaskBackground(context, R.drawable.middle_task_border)
                            TaskHelper.changeStatusBarBackground(
                                findViewById<ImageView>(R.id.status_bar),
                                R.drawable.status_bar_middle_border,
                                item
                            )
                        }
                    } else {
                        holder.itemView.apply {
                            setGroupedTaskBackground(context, R.drawable.bottom_task_border)
                            TaskHelper.changeStatusBarBackground(
                                findViewById<ImageView>(R.id.status_bar),
                                R.drawable.status_bar_bottom_border,
                                item

                            )
                        }
                    }
                } else {
                    // Recycled views keep their last background and margin, so each branch sets
                    // both itself.
                    holder.itemView.apply {
                        resetTaskBackground(context)
                        TaskHelper.changeStatusBarBackground(
                            findViewById<ImageView>(R.id.status_bar),
                            R.drawable.in_progress_bar,
                            item
                        )
                    }
                }

            }
        }
    }

    /**
     * Same border rules as viewHolder, but it binds through the collapse helpers, which also
     * receive the row list and position.
     */
    private fun viewHolderCollapse(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolderCollapse) {
            val groupItem = this.list[position]
            val item = groupItem.data
            if (groupItem is ReconGroupItem && item is ReconTaskSimpleQueryResult) {
                TaskHelper.bindTaskViewsCollapse(
                    item,
                    holder,
                    position,
                    groupItem.taskNumber,
                    internalStorage,
                    callback,
                    vehicle,
                    list,
                    position
                )

                if (this.list[position].grouped) {
                    if (position < this.list.size - 1 && this.list[position + 1].grouped &&
                        this.list[position + 1] !is GroupHeader
                    ) {
                        holder.itemView.apply {
                            setGroupedTaskBackground(context, R.drawable.middle_task_border)
                            TaskHelper.changeStatusBarBackground(
                                findViewById<ImageView>(R.id.status_bar),
                                R.drawable.status_bar_middle_border,
                                item,
                                list,
                                position
                            )
                        }
                    } else {
                        holder.itemView.apply {
                            setGroupedTaskBackground(context, R.drawable.bottom_task_border)
                            TaskHelper.changeStatusBarBackground(
                                findViewById<ImageView>(R.id.status_bar),
                                R.drawable.status_bar_bottom_border,
                                item,
                                list,
                                position
                            )
                        }
                    }
                } else {
                    holder.itemView.apply {
                        resetTaskBackground(context)
                        TaskHelper.changeStatusBarBackground(
                            findViewById<ImageView>(R.id.status_bar),
                            R.drawable.in_progress_bar,
                            item,
                            list,
                            position
                        )
                    }
                }

            }
        }
    }

    /**
     * Drops the top margin so that consecutive rows of a group sit flush.
     */
    private fun View.setGroupedTaskBackground(context: Context, drawable: Int) {
        findViewById<ViewGroup>(R.id.border).apply {
            background = ContextCompat.getDrawable(context, drawable)
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 0
                // Assigning the params back is what makes the view apply the changed margin.
                layoutParams = this
            }
        }
    }

    /**
     * Restores the standalone look: a rounded border and an 8 dp top gap.
     */
    private fun View.resetTaskBackground(context: Context) {
        findViewById<ViewGroup>(R.id.border).apply {
            background = ContextCompat.getDrawable(context, R.drawable.rounded_border)
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Converts 8 dp to pixels for the current screen; at density 2.0 this gives 16 px.
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
                ).toInt()

                layoutParams = this
            }
        }
    }

    /**
     * A task row. taskNumber is filled from its group's sequence and is compared in canMoveItem to
     * tell groups apart.
     */
    class ReconGroupItem(task: ReconTaskSimpleQueryResult, var taskNumber: Int) :
        GroupItem<Any>(task)


    /**
     * Rebuilds the rows from a new vehicle, using receivedVehicle and isUpdatedPlanBottomShowing
     * as they are now and the flags fixed at construction.
     */
    fun updateList(
        vehicle: VehicleQueryResult,
        newPlan: Boolean
    ) {
        super.updateList(
            getGroupedListFromVehicle(
                vehicle, receivedVehicle(),
                newPlan,
                updateTaskStylingFlag,
                passThroughFlag,
                isUpdatedPlanBottomShowing()
            )
        )
    }

    companion object {
        /**
         * Recalculates sequences first, then emits each group as an optional header plus one
         * ReconGroupItem per task. Each group needs non-null reconTasks, items and sequence, or !!
         * throws. Statuses are rewritten only when newPlan is false and isUpdatedPlanBottomShowing
         * is true, and the pass-through rules take precedence over styling.
         */
        private fun getGroupedListFromVehicle(
            vehicle: VehicleQueryResult,
            receivedVehicle: VehicleQueryResult?,
            newPlan: Boolean,
            updateTaskStylingFlag: Boolean,
            passThroughFlag: Boolean,
            isUpdatedPlanBottomShowing: Boolean
        ): ArrayList<GroupItem<Any>> {

            //Recalculate Calculated Field to read Task Sequence field
            TaskHelper.calculateSequence(
                vehicle,
                receivedVehicle = receivedVehicle,
                passThroughLaunchDarklyFlag = passThroughFlag,
                isUpdatedPlanBottomShowing = isUpdatedPlanBottomShowing
            )

            val reconTasks = ArrayList<GroupItem<Any>>()

            // The index computed below is -1 when the plan has no group list or no group passes
            // isNotCompleted.
            vehicle.reconPlan?.let { reconPlanQueryResult ->
                val indexOfFirstTaskGroupNotCompleted =
                    reconPlanQueryResult.reconTaskGroups?.items?.indexOfFirst { task -> task.isNotCompleted() }
                        ?: -1

                // These carry over from task to task and from group to group, so
                // updateTaskStatusPassThrough always sees the values left by the previous task.
                var lastTaskInAboveGroup: ReconTaskSimpleQueryResult? = null
                var previousTask: ReconTaskSimpleQueryResult? = null
                var isMarkInProgressForNextTask = false
                var isMarkInProgressForNextGroup = false
                var wasInProgress = false
                reconPlanQueryResult.reconTaskGroups?.items?.forEachIndexed { indexOfGroup, reconTaskGroup ->
                    val isTaskGroup = reconTaskGroup.reconTasks!!.items!!.size > 1
                    if (isTaskGroup) {
                        GroupHeader().also {
                            it.groupSize = reconTaskGroup.reconTasks!!.items!!.size
                            it.listTaskId.addAll(reconTaskGroup.reconTasks?.items?.map { it.id }
                                ?: emptyList())

                            reconTasks.add(
                                it
                            )
                        }
                    }
                    // styling status carried over from the previous group
                    var changeStatus: ReconTaskStatus? = if (wasInProgress) ReconTaskStatus.PENDING else null
                    // Computed once per group, before any status in it is rewritten. changeStatus
                    // just above is seeded from the previous group's styling result.
                    val indexOfFirstTaskNotCompleted = reconTaskGroup.indexOfFirstTaskNotCompleted()
                    reconTaskGroup.reconTasks!!.items!!.forEachIndexed { indexOfTask, reconTaskSimpleQueryResult ->
                        //iF newPlan == updateNewReconPlan => update immediately to the ui
                        //else recheck multiple reconPlan
                        if (!newPlan && isUpdatedPlanBottomShowing && passThroughFlag) {
                            updateTaskStatusPassThrough(
                                reconTaskSimpleQueryResult,
                                indexOfTask,
                                indexOfFirstTaskNotCompleted,
                                indexOfFirstTaskGroupNotCompleted,
                                indexOfGroup,
                                isTaskGroup,
                                isMarkInProgressForNextTask,
                                isMarkInProgressForNextGroup,
                                previousTask,
                                lastTaskInAboveGroup
                            )
                        } else if (!newPlan && isUpdatedPlanBottomShowing && updateTaskStylingFlag) {
                            // Within a group, the returned status feeds the next task.
                            changeStatus =
                                updateTaskStatusStyling(reconTaskSimpleQueryResult, changeStatus)
                            wasInProgress = changeStatus != null
                        }

                        // Each task row is tagged with its group's sequence and with whether it
                        // sits under a header.
                        reconTasks.add(
                            ReconGroupItem(
                                reconTaskSimpleQueryResult,
                                reconTaskGroup.sequence!!
                            ).also { it.grouped = isTaskGroup }
                        )
                        if (passThroughFlag) {
                            // Uses the task's status after any rewrite above. Because && binds
                            // tighter than ||, the previous-task part holds when there is no
                            // previous task, when that task is pass-through and IN_PROGRESS or
                            // declined, or when it is COMPLETED.
                            isMarkInProgressForNextTask = reconTaskSimpleQueryResult.passThrough == true &&
                                    (reconTaskSimpleQueryResult.status == ReconTaskStatus.IN_PROGRESS || reconTaskSimpleQueryResult.isDeclinedTask()) &&
                                    (previousTask == null || previousTask?.passThrough == true && previousTask?.status == ReconTaskStatus.IN_PROGRESS || previousTask?.passThrough == true && previousTask?.isDeclinedTask() == true
                                            || previousTask?.status == ReconTaskStatus.COMPLETED)
                            // Only single-task groups update the group marker, so inside a header
                            // block it keeps the value from the last single-task group before it.
                            if (!isTaskGroup) {
                                isMarkInProgressForNextGroup = isMarkInProgressForNextTask
                            }
                            // previousTask crosses group boundaries, so a group's first task is
                            // compared with the last task of the group above.
                            previousTask = reconTaskSimpleQueryResult
                        }

                    }
                    // Set once the group's tasks are done, so each task of the next group sees the
                    // task getLastTask returns for this group.
                    lastTaskInAboveGroup = reconTaskGroup.getLastTask()
                }
            }
            return reconTasks
        }

        /**
         * Rewrites one task's status under the pass-through rules, using flags computed from the
         * tasks before it. When no case applies, the status is left unchanged.
         */
        fun updateTaskStatusPassThrough(
            task: ReconTaskSimpleQueryResult,
            indexOfTask: Int,
            indexOfFirstTaskNotCompleted: Int,
            indexOfFirstTaskGroupNotCompleted: Int,
            indexOfGroup: Int,
            grouped: Boolean,
            isMarkInProgressForNextTask: Boolean,
            isMarkInProgressForNextGroup: Boolean,
            previousTask: ReconTaskSimpleQueryResult?,
            lastTaskInAboveGroup: ReconTaskSimpleQueryResult?
        ) {


            // An ungrouped task placed before its group's first not-completed index is left alone,
            // passThrough included.
            if (!grouped && indexOfTask < indexOfFirstTaskNotCompleted) return
            // Each grouped task that passes the first check loses its passThrough flag, even if it
            // then returns as COMPLETED or DECLINED.
            if (grouped) {
                task.passThrough = false
            }
            if (task.status == ReconTaskStatus.COMPLETED) return
            if (task.status == ReconTaskStatus.DECLINED) return
            val isInProgress = task.status == ReconTaskStatus.IN_PROGRESS
            // After the early returns, this is true for PENDING, for IN_PROGRESS, or for a task
            // that isDeclinedTask reports as declined.
            val isTaskNotCompleted =
                task.status == ReconTaskStatus.PENDING || isInProgress || task.isDeclinedTask()
            val isFirstTaskNotPC = indexOfTask == indexOfFirstTaskNotCompleted
            val isFirstGroupNotComplete = indexOfFirstTaskGroupNotCompleted == indexOfGroup
            val isPreviousTaskInProgress =
                previousTask?.status == ReconTaskStatus.IN_PROGRESS && previousTask?.passThrough == true
            // True when there is no group above, when its last task is COMPLETED, or when that
            // task is pass-through and IN_PROGRESS or declined while isMarkInProgressForNextGroup
            // is set.
            val aboveGroupCompleted = lastTaskInAboveGroup?.let { lastTaskInGroup ->
                isMarkInProgressForNextGroup && lastTaskInGroup.passThrough == true &&
                        (lastTaskInGroup.status == ReconTaskStatus.IN_PROGRESS || lastTaskInGroup.isDeclinedTask()) ||
                        lastTaskInGroup.status == ReconTaskStatus.COMPLETED
            } ?: true

            // The first case reduces to grouped && isTaskNotCompleted, because its left part
            // already requires isTaskNotCompleted. So grouped tasks that are not completed never
            // reach the later cases.
            when {
                (indexOfFirstTaskNotCompleted > 0 && isFirstTaskNotPC && isTaskNotCompleted || isTaskNotCompleted) && grouped -> {
                    // if it is group and above group isn't completed => pending
                    // else -> in progress
                    when {
                        // A null passThrough does not match false here. Example: if the group
                        // above ends in a non-pass-through PENDING task, this task becomes
                        // PENDING. If that task were COMPLETED, aboveGroupCompleted is true and
                        // this task becomes IN_PROGRESS.
                        grouped && lastTaskInAboveGroup?.passThrough == false && lastTaskInAboveGroup.status != ReconTaskStatus.COMPLETED -> {
                            task.status = ReconTaskStatus.PENDING
                        }

                        else -> task.status = if (aboveGroupCompleted) {
                            ReconTaskStatus.IN_PROGRESS
                        } else {
                            ReconTaskStatus.PENDING
                        }
                    }
                }

                // From here on, only ungrouped tasks, or grouped tasks not counted as not
                // completed, are checked.
                isMarkInProgressForNextTask && isTaskNotCompleted -> {
                    task.status = ReconTaskStatus.IN_PROGRESS
                }

                // A task in the first not-completed group becomes IN_PROGRESS here, whatever its
                // previous task.
                isFirstGroupNotComplete -> {
                    task.status = ReconTaskStatus.IN_PROGRESS
                }

                grouped && previousTask?.status == ReconTaskStatus.IN_PROGRESS && lastTaskInAboveGroup?.passThrough == true -> {
                    task.status = ReconTaskStatus.IN_PROGRESS
                }

                isPreviousTaskInProgress && isTaskNotCompleted -> {
                    task.status = ReconTaskStatus.IN_PROGRESS

                }

                // Demotes an IN_PROGRESS or declined task that no earlier case kept in progress.
                // Example: an ungrouped IN_PROGRESS task outside the first not-completed group,
                // with no marker and no in-progress pass-through task before it, becomes PENDING.
                isInProgress || task.isDeclinedTask() -> {
                    task.status = ReconTaskStatus.PENDING
                }

            }
        }

        /**
         * Returns the status to style the next task with. A non-null changeStatus is written to
         * the task, unless it is declined, and passed on. Otherwise a PENDING task is promoted to
         * IN_PROGRESS, while an IN_PROGRESS or declined task is kept; both return IN_PROGRESS.
         * Anything else, such as COMPLETED, returns null. Example: [COMPLETED, PENDING, PENDING]
         * returns null, IN_PROGRESS, IN_PROGRESS, and the next group then starts from PENDING.
         */
        private fun updateTaskStatusStyling(
            reconTaskSimpleQueryResult: ReconTaskSimpleQueryResult,
            changeStatus: ReconTaskStatus?
        ) = when {
            // Once changeStatus is non-null it is returned unchanged, so the chain never goes back
            // to null.
            changeStatus != null -> {
                reconTaskSimpleQueryResult.also {
                    if (reconTaskSimpleQueryResult.isDeclinedTask().not()) {
                        it.status = changeStatus
                    }
                }
                changeStatus
            }

            reconTaskSimpleQueryResult.status == ReconTaskStatus.PENDING -> {
                reconTaskSimpleQueryResult.also {
                    it.status = ReconTaskStatus.IN_PROGRESS
                }
                ReconTaskStatus.IN_PROGRESS
            }

            reconTaskSimpleQueryResult.status == ReconTaskStatus.IN_PROGRESS || reconTaskSimpleQueryResult.isDeclinedTask() -> {
                ReconTaskStatus.IN_PROGRESS
            }

            else -> null
        }
    }
}
