/*
 * Shows a vehicle's recon plan as a RecyclerView of group headers and tasks, and lets the user
 * drag tasks and groups to reorder or regroup them. onActivityCreated gets the view models, builds
 * the ItemTouchHelper and then registers observers. Each new vehicle value may first get its
 * tasks' workload filled from assignee data, then goes to updatePlanView, which creates or
 * refreshes the ReconPlanListAdapter and attaches or detaches dragging. The drag hooks restyle
 * rows while hovering and carry a header's tasks along with it. When a drag ends, the adapter's
 * groups are written back into the vehicle and the vehicle is reposted, which runs the observer
 * path again.
 */
package com.ixvino.recon.ui.plan

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.gen.models.UserWorkload
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.DraggableGroupTouchHelperCallback
import com.ixvino.recon.ui.GroupHeader
import com.ixvino.recon.ui.GroupItem
import com.ixvino.recon.ui.GroupListAdapter
import com.ixvino.recon.ui.vehiclelist.AddTaskViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import javax.inject.Inject

/**
 * Passes overflowCallback into every ReconPlanListAdapter it creates, and sends drag positions to
 * callback so the host can scroll.
 */
class ReconPlanGroupsFragment constructor(
    private val callback: Callback,
    private val overflowCallback: ReconPlanListAdapter.Callback
): BaseFragment() {
    /**
     * Given to the adapter, and its loggedInDealer decides in updatePlanView whether dragging is
     * allowed.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Factory for both view models obtained in onActivityCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained with the activity as owner, so it and its vehicle LiveData are shared with anything
     * else scoped to the same activity.
     */
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    /**
     * Only initialised when reconTaskCollapseMobile is true, and every read of it sits behind that
     * same condition; reading it otherwise would throw UninitializedPropertyAccessException.
     */
    private lateinit var addTaskViewModel: AddTaskViewModel
    /**
     * Assigned in createDragGroupCallback; updatePlanView reads it, so it must exist before the
     * first vehicle value is observed.
     */
    private lateinit var reconPlanTouchHelper: ItemTouchHelper
    private val hoverTime = 500 // time in ms for hovering over the group in drag and drop adapter

    /**
     * Implemented by the host; onViewDragging is its only caller, passing the dragged row's top
     * and bottom (item position plus drag offset) and a step of 20.
     */
    interface Callback {
        fun scrollWhileDragging(itemActualPositionTop: Int, itemActualPositionBot: Int, smoothScrollByValue: Int)
    }

    /**
     * Fills internalStorage and viewModelFactory from the AppComponent.
     */
    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // layout supplies the recon_plan_layout RecyclerView.
        return inflater.inflate(R.layout.fragment_recon_plan, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            vehicleDetailsViewModel = ViewModelProvider(it, viewModelFactory).get(VehicleDetailsViewModel::class.java)
        }

        // The add-task view model is scoped to this fragment and is only needed for the workload
        // lookups on this path.
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            addTaskViewModel = ViewModelProvider(this, viewModelFactory).get(AddTaskViewModel::class.java)
        }

        // Pixel value from the dimension resource, handed to the drag callback as its top offset.
        val reconPlanMarginTop = resources.getDimension(R.dimen.recon_plan_task_top_margin)

        // Must run before observeViewModel: an already-set vehicle LiveData delivers its value as
        // soon as it is observed, and updatePlanView then touches reconPlanTouchHelper.
        createDragGroupCallback(reconPlanMarginTop)
        observeViewModel()
    }

    /**
     * Redraws only once assignedToCallResult holds Success; before that the call does nothing, and
     * the assignedToCallResult observer calls it again when the result arrives. For each task that
     * is not COMPLETED, workload is replaced with that of the assignee whose id equals
     * assignedToId. Completed tasks keep their workload.
     */
    private fun updateWorkloadToTask(vehicle: VehicleQueryResult) {
        if (addTaskViewModel.assignedToCallResult.value is Result.Success) {
            // updates workload of tasks which belong to the same assignedTo
            vehicle?.reconPlan?.reconTaskGroups?.items?.forEach {group ->
                group.reconTasks.items.forEach { task ->
                    if (task.status != ReconTaskStatus.COMPLETED) {
                        // First match wins; when no assignee matches, the task's workload becomes
                        // null.
                        val matchingAssignedToUserId = addTaskViewModel.assigneesList.firstOrNull { it.id == task.assignedToId }
                        task.workload = matchingAssignedToUserId?.workload
                    }
                }
            }

            // The plan counts as new only when receivedVehicle, its plan or its group list is null
            // or empty; for example, a received vehicle with 2 groups gives false.
            var isNewTask = true
            if (vehicleDetailsViewModel.receivedVehicle?.reconPlan?.reconTaskGroups?.items.isNullOrEmpty().not()) {
                isNewTask = false
            }

            // task was released from drag and drop adapter, so need to restore backup and apply it to live data
            vehicleDetailsViewModel.backupVehicle?.let {
                // Merges the backup kept during the drag with the incoming vehicle; the result is
                // asserted non-null before drawing.
                val updatedVehicle = TaskHelper.applyExpandToNewTask(it, vehicle)
                updatePlanView(updatedVehicle!!, isNewTask)
                // Cleared so that the backup is applied to a single update and later updates draw
                // the vehicle as is.
                vehicleDetailsViewModel.backupVehicle = null
            } ?: run {
                // else just update recyclerview with new vehicle
                updatePlanView(vehicle, isNewTask)
            }
        }
    }

    /**
     * Same flow as updateWorkloadToTask, but gated on assignedInternalGroupCallResult and
     * resolving each non-completed task through internal groups. Cases: group found and user in it
     * gives the user's workload; group found but user absent or assignedTo null gives the group's
     * unassigned workload; group not found, or no group id, gives the workload of the matching
     * internal user; no matching internal user leaves the task's workload unchanged.
     */
    private fun updateWorkloadByAssignedToTask(vehicle: VehicleQueryResult) {
        if (addTaskViewModel.assignedInternalGroupCallResult.value is Result.Success) {
            // updates workload of tasks which belong to the same assignedTo
            vehicle.reconPlan?.reconTaskGroups?.items?.forEach {group ->
                group.reconTasks.items.forEach { task ->
                    if (task.status != ReconTaskStatus.COMPLETED) {
                        // The chain's value is never null when a group id exists, so the trailing
                        // fallback runs only for tasks whose assignedToGroupId is null.
                        val matchingInternalGroupId = task.assignedToGroupId?.let { assignedToGroupId ->
                            // look up the internal group the task is assigned to
                            val group = addTaskViewModel.assignedInternalGroup.internalGroups.firstOrNull { it.id == assignedToGroupId}
                            group?.let {
                                // Holds the workload chosen for a task whose internal group was
                                // found.
                                val userWorkload = task.assignedTo?.let { assignedTo ->
                                    val matchingUser = group.internalGroupUsers.firstOrNull { user -> user.userId == assignedTo }
                                    // handle user in the group is found or not, if not found then get the unassigned workload
                                    matchingUser?.let { user ->
                                        val workload = UserWorkload()
                                        // Copies active and pending into a fresh object; if the
                                        // user has no workload, the UserWorkload defaults remain.
                                        user.workload?.let { userWorkload->
                                            workload.active = userWorkload.active
                                            workload.pending = userWorkload.pending
                                        }
                                        // Returned as the lambda's value, so it becomes
                                        // userWorkload.
                                        workload
                                    } ?: run {
                                        // internal group found but user is not assigned
                                        val workload = UserWorkload()
                                        // The user is not in the group, so the group's unassigned
                                        // figures are used instead.
                                        val unassignedWorkload = AssigneeUserHelper.getUnassignedWorkload(group)
                                        workload.pending = unassignedWorkload.pending
                                        workload.active = unassignedWorkload.active
                                        workload
                                    }
                                } ?: run{
                                    // No assignedTo at all also falls back to the group's
                                    // unassigned workload.
                                    val workload = UserWorkload()
                                    val unassignedWorkload = AssigneeUserHelper.getUnassignedWorkload(group)
                                    workload.pending = unassignedWorkload.pending
                                    workload.active = unassignedWorkload.active
                                    workload
                                }
                                // Set for every task whose group was found, in each of the three
                                // cases above.
                                task.workload = userWorkload
                            } ?: run {
                                // internal group not found, check for standard user
                                val matchingAssignedToUserId = addTaskViewModel.assignedInternalGroup.internalUsers.firstOrNull { it.id == task.assignedTo }
                                // Looks up a standard user when the group id matches no internal
                                // group; without a match the old workload stays.
                                if(matchingAssignedToUserId != null) {
                                    val workload = UserWorkload()
                                    matchingAssignedToUserId.workload?.let { userWorkload->
                                        workload.active = userWorkload.active
                                        workload.pending = userWorkload.pending
                                    }
                                    task.workload = workload
                                }
                            }
                        } ?:run {// assignedToGroupId check null checking
                            // group id is null then its standard user
                            val matchingAssignedToUserId = addTaskViewModel.assignedInternalGroup.internalUsers.firstOrNull { it.id == task.assignedTo }
                            // Same standard-user lookup for tasks without a group id.
                            if(matchingAssignedToUserId != null) {
                                val workload = UserWorkload()
                                matchingAssignedToUserId.workload?.let { userWorkload->
                                    workload.active = userWorkload.active
                                    workload.pending = userWorkload.pending
                                }
                                task.workload = workload
                            }
                        }

                    }
                }
            }

            // Same new-plan rule as in updateWorkloadToTask.
            var isNewTask = true
            if (vehicleDetailsViewModel.receivedVehicle?.reconPlan?.reconTaskGroups?.items.isNullOrEmpty().not()) {
                isNewTask = false
            }

            // task was released from drag and drop adapter, so need to restore backup and apply it to live data
            vehicleDetailsViewModel.backupVehicle?.let {
                // Merges the drag backup with the updated vehicle before drawing, as in
                // updateWorkloadToTask.
                val updatedVehicle =
                    vehicle.let { task -> TaskHelper.applyExpandToNewTask(it, task)}
                updatePlanView(updatedVehicle!!, isNewTask)
                // Cleared so the backup is applied only once.
                vehicleDetailsViewModel.backupVehicle = null
            } ?: run {
                // else just update recyclerview with new vehicle
                updatePlanView(vehicle, isNewTask)
            }
        }
    }

    /**
     * Wires one of three paths. With reconTaskCollapseMobile, both the vehicle and the assignee
     * call result are observed, and either one triggers the workload update. The update redraws
     * only when the call result is Success, so the plan appears once both have arrived. Without
     * that flag, vehicles go straight to updatePlanView.
     */
    private fun observeViewModel() {
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            vehicleDetailsViewModel.vehicle.observe(
                viewLifecycleOwner,
                Observer<VehicleQueryResult> { vehicle ->
                    vehicle?.let { vehicle ->
                        if (LaunchDarklyHelper.reconInternalGroups) {
                            // reconInternalGroups chooses the internal-group lookup over the plain
                            // assignee lookup.
                            updateWorkloadByAssignedToTask(vehicle)
                        } else {
                            updateWorkloadToTask(vehicle)
                        }
                    }
            })

            if (LaunchDarklyHelper.reconInternalGroups) {
                // Reruns the lookup on the current vehicle whenever the internal-group result
                // changes; a null vehicle does nothing.
                addTaskViewModel.assignedInternalGroupCallResult.observe(
                    viewLifecycleOwner,
                    Observer<Result<AssigneeQueryResult>> {
                        // Reads the latest vehicle directly instead of waiting for the vehicle
                        // observer.
                        val vehicle = vehicleDetailsViewModel.vehicle.value

                        vehicle?.let { vehicle ->
                            if (LaunchDarklyHelper.reconInternalGroups) {
                                updateWorkloadByAssignedToTask(vehicle)
                            }
                        }
                    }
                )
            } else {
                // Same as above for the plain assignee result.
                addTaskViewModel.assignedToCallResult.observe(
                viewLifecycleOwner,
                Observer<Result<List<UserQueryResult>>> {
                    val vehicle = vehicleDetailsViewModel.vehicle.value

                    vehicle?.let {
                        updateWorkloadToTask(it)
                    }
                }
               )
            }

        } else {
            // Without the collapse flag, no workload is filled in.
            vehicleDetailsViewModel.vehicle.observe(
                viewLifecycleOwner,
                Observer<VehicleQueryResult> { vehicle ->
                    vehicle?.let { vehicle ->
                        // the plan is new when the received vehicle has no task groups
                        var isNewTask = true
                        if (vehicleDetailsViewModel.receivedVehicle?.reconPlan?.reconTaskGroups?.items.isNullOrEmpty().not()) {
                            isNewTask = false
                        }
                        // Uses the same new-plan rule as the workload paths.
                        updatePlanView(vehicle, isNewTask)
                    }
                })
            }
    }

    /**
     * Creates the adapter on the first call and afterwards passes new data through updateList, so
     * scroll state and view holders stay in place. The adapter gets lambdas rather than values, so
     * it reads receivedVehicle and isUpdatedPlanBottomShowing at the moment it needs them. Either
     * way updatePlanBottomLiveData is posted after the list changes. Dragging is then turned on or
     * off for this vehicle.
     */
    private fun updatePlanView(data: VehicleQueryResult, isNewTask: Boolean) {
        val reconPlan = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)
        // A null adapter means this is the first render for this view.
        if (reconPlan?.adapter == null) {
            reconPlan?.adapter = ReconPlanListAdapter(
                data,
                { vehicleDetailsViewModel.receivedVehicle },
                overflowCallback,
                internalStorage,
                isNewTask
            ) { vehicleDetailsViewModel.isUpdatedPlanBottomShowing }
            // postValue delivers on the main thread later, after the adapter has been set.
            vehicleDetailsViewModel.updatePlanBottomLiveData.postValue(Unit)
        } else {
            (reconPlan?.adapter as? ReconPlanListAdapter)?.updateList(
                data,
                isNewTask
            )
            vehicleDetailsViewModel.updatePlanBottomLiveData.postValue(Unit)
        }

        // Re-attaching to the same RecyclerView returns early in ItemTouchHelper; attaching to
        // null detaches it, so rows cannot be dragged when tasks cannot be added.
        if (VehicleTextHelper.canAddTasks(data, internalStorage.loggedInDealer))  {
            if (reconPlan != null) {
                reconPlanTouchHelper.attachToRecyclerView(reconPlan)
            }
        } else {
            // remove drag and drop from recycler view
            reconPlanTouchHelper.attachToRecyclerView(null)
        }

    }

    /**
     * Builds the drag helper as an anonymous DraggableGroupTouchHelperCallback. The hooks find
     * rows through the RecyclerView's laid-out children by index and through the adapter's list by
     * position. tasksRemoved carries state from onStartHeaderDragging to onHeaderDragged.
     */
    private fun createDragGroupCallback(topOffset: Float) {
        reconPlanTouchHelper =
            ItemTouchHelper(object :
                DraggableGroupTouchHelperCallback(hoverTime, topOffset) {
                // Scroll step passed to scrollWhileDragging on every drag movement.
                val smoothScrollByValue = 20
                // Tasks taken out of the list while their header is dragged, in their original
                // order; null when no header drag is in progress.
                var tasksRemoved: ArrayList<GroupItem<Any>>? = null

                // Shows the selected border and redraws the status bar from the task at the
                // dragged row's adapter position; if that item is not a task, null is passed on as
                // the task.
                override fun onViewStartDragging(viewHolder: RecyclerView.ViewHolder) {
                    viewHolder.itemView.findViewById<ViewGroup>(R.id.selected_border)?.apply {
                        visibility = View.VISIBLE
                    }

                    // set the status bar of the dragged task according to its status
                    val currentPosition = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)?.getChildAdapterPosition(viewHolder.itemView)
                    val groupListAdapter = (requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)?.adapter as? GroupListAdapter)
                    val tempReconTask = currentPosition?.let { groupListAdapter?.list?.get(it) }
                    val task = tempReconTask?.data as? ReconTaskSimpleQueryResult

                    TaskHelper.changeStatusBarBackground(
                        viewHolder.itemView.findViewById(R.id.status_bar),
                        R.drawable.in_progress_bar,
                        task
                    )
                }

                // Makes a group move as one block. Each of the groupSize children after the header
                // is moved into the header's group_layout, and its item is removed from the
                // adapter. The index stays position + 1 because every removal shifts the next task
                // into that slot. Example: header at 3 with groupSize 2; pass one moves child 4
                // and removes item 4, the old item 5 becomes 4, and pass two takes it.
                override fun onStartHeaderDragging(
                    viewHolder: RecyclerView.ViewHolder,
                    position: Int,
                    groupSize: Int
                ) {
                    context?.let {
                        // A fresh list per header drag, so tasks from an earlier drag are not
                        // mixed in.
                        tasksRemoved = arrayListOf()

                        for (index in 0 until groupSize) {
                            val groupLayout =
                                viewHolder.itemView.findViewById<LinearLayout>(R.id.group_layout)
                            val view = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)
                            // Indexes the RecyclerView's laid-out children, which are detached
                            // from it before being added to the header's layout.
                            val childView = view[position + 1]
                            val parentView = childView.parent as ViewGroup
                            parentView.removeView(childView)
                            groupLayout.addView(childView)

                            tasksRemoved!!.add((requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)?.adapter as ReconPlanListAdapter).removeItem(position + 1))
                            requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)?.adapter?.notifyItemRemoved(position+1)
                        }

                        // Highlights the dragged group's border and header.
                        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.group_border)?.apply {
                            background = ContextCompat.getDrawable(it, R.drawable.task_group_selected)
                        }
                        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.group_header)?.apply {
                            background = ContextCompat.getDrawable(it, R.drawable.task_group_header_highlight)
                        }
                    }
                }

                // Restores the plain rounded border and hides the selection frame on a view that
                // is no longer hovered.
                override fun onClearHoveredView(view: View) {
                    context?.let {
                        view.findViewById<ViewGroup>(R.id.border)?.let {view ->
                            view.background = ContextCompat.getDrawable(it, R.drawable.rounded_border)
                        }
                        view.findViewById<ViewGroup>(R.id.selected_border)?.apply {
                            visibility = View.GONE
                        }
                    }
                }

                // Highlights a hovered group only if at least one of its groupSize tasks is not
                // COMPLETED; with groupSize 0 the loop never runs and nothing is highlighted. The
                // header gets the highlight background. Middle rows get the middle border and the
                // middle status strip; the last row gets the bottom border and a status bar tinted
                // for its task. Any exception, such as a failed cast or an index past the laid-out
                // children, is logged and the highlight is skipped.
                override fun onGroupHovered(adapter: GroupListAdapter, groupHeaderPosition: Int, groupSize: Int) {
                    context?.let {context ->
                        try {
                            // the group is only highlighted while it has a task that is not completed
                            var isGroupCompleted = true

                            // Items groupHeaderPosition + 1 to + groupSize are the group's tasks.
                            for (index in 1 .. groupSize) {
                                val task = (adapter.list[groupHeaderPosition + index].data as ReconTaskSimpleQueryResult)

                                if (task.status != ReconTaskStatus.COMPLETED) {
                                    isGroupCompleted = false
                                    break
                                }
                            }

                            if (isGroupCompleted) {
                                // do nothing
                            } else {
                                var headerPos = groupHeaderPosition
                                // With passThroughFlag, if the child right after
                                // groupHeaderPosition itself holds a group_header, every highlight
                                // index moves one child down.
                                if (LaunchDarklyHelper.passThroughFlag) {
                                    val viewGroup = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)
                                    if (viewGroup[groupHeaderPosition + 1].findViewById<ConstraintLayout>(R.id.group_header) != null) {
                                        headerPos++
                                    }
                                }
                                val planList =
                                    requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)
                                planList[headerPos].findViewById<ConstraintLayout>(R.id.group_header)
                                    .apply {
                                        background =
                                            ContextCompat.getDrawable(context, R.drawable.task_group_header_highlight)
                                    }

                                for (index in 1..groupSize) {
                                    val rows = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)

                                    val child = rows[headerPos + index]

                                    // True only for the group's final task, which gets the bottom
                                    // styling.
                                    val isLast = index == groupSize
                                    val border =
                                        if (isLast) R.drawable.bottom_task_border_highlight else R.drawable.middle_task_border_highlight
                                    child.findViewById<ViewGroup>(R.id.border)
                                        .background = ContextCompat.getDrawable(
                                        context,
                                        border
                                    )
                                    if (!isLast) {
                                        child.findViewById<ViewGroup>(R.id.status_bar_highlight_middle)
                                            ?.apply {
                                                visibility =
                                                    View.VISIBLE
                                            }
                                    } else {
                                        // Reads the task at headerPos + index so the bottom status
                                        // bar can be tinted for that task.
                                        val task = (adapter.list[headerPos + index].data) as ReconTaskSimpleQueryResult
                                        val statusBackground =
                                            ContextCompat.getDrawable(
                                                context,
                                                R.drawable.status_bar_bottom_highlight
                                            ) as LayerDrawable

                                        // Tints the status_color layer of the bottom highlight
                                        // drawable according to the task.
                                        TaskHelper.changeGradientDrawableColor(
                                            context,
                                            statusBackground.findDrawableByLayerId(R.id.status_color) as GradientDrawable,
                                            task
                                        )
                                        statusBackground.let {
                                            child.findViewById<ImageView>(R.id.status_bar)
                                                ?.background =
                                                it
                                        }
                                    }

                                    if (isLast) {
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A null message is logged as the text "null".
                            RLog.e(e.message.toString())
                        }
                    }

                }

                // Accepts a drop into the group only if at least one of its tasks is not
                // COMPLETED. The group size comes from the GroupHeader item itself, and a group of
                // size 0 also rejects the drop. Example: groupSize 3 with the first task COMPLETED
                // and the second not; the loop stops at start 2 and the item is added.
                override fun onAddItemToGroup(adapter: GroupListAdapter, groupHeaderPosition: Int) {
                    // only add to a group that still has a task which is not completed

                    var isGroupCompleted = true
                    // The cast expects a GroupHeader at groupHeaderPosition and throws otherwise.
                    val groupHeader = adapter.list[groupHeaderPosition] as GroupHeader
                    var start = 1

                    while (start <= groupHeader.groupSize) {
                        val task = (adapter.list[groupHeaderPosition + start].data) as ReconTaskSimpleQueryResult

                        if (task.status != ReconTaskStatus.COMPLETED) {
                            isGroupCompleted = false
                            break
                        } else {
                            start++
                        }
                    }

                    if (isGroupCompleted) {
                        // do nothing
                    } else {
                        adapter.addItemIntoGroup(groupHeaderPosition)
                    }
                }

                // Undoes the group highlight: header background, plain middle or bottom borders,
                // hidden middle strips, and status bars redrawn with border drawables for each
                // task. It works from groupHeaderPosition as given, with no passThroughFlag shift,
                // and takes the group size from the adapter's GroupHeader.
                override fun onClearGroupHovered(groupHeaderPosition: Int) {
                    context?.let {context ->
                        val planList = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)
                        planList[groupHeaderPosition].findViewById<ConstraintLayout>(R.id.group_header).apply {
                            background = ContextCompat.getDrawable(context, R.drawable.task_group_header_background)
                        }
                        val adapter = (requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)?.adapter as ReconPlanListAdapter)
                        val groupHeader = adapter.list[groupHeaderPosition] as GroupHeader
                        var start = 1
                        while (start <= groupHeader.groupSize) {

                            val rows = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)

                            val child = rows[groupHeaderPosition + start]
                            val isLast = start == groupHeader.groupSize
                            val border =
                                if (isLast) R.drawable.bottom_task_border else R.drawable.middle_task_border
                            child.findViewById<ViewGroup>(R.id.border).background = ContextCompat.getDrawable(context,
                                border
                            )
                            child.findViewById<ViewGroup>(R.id.status_bar_highlight_middle)?.apply {
                                visibility = View.GONE
                            }
                            val task = (adapter.list[groupHeaderPosition + start].data) as ReconTaskSimpleQueryResult

                            val statusBorder =
                                if (isLast) R.drawable.status_bar_bottom_border else R.drawable.status_bar_middle_border

                            TaskHelper.changeStatusBarBackground(
                                child.findViewById(R.id.status_bar),
                                statusBorder,
                                task
                            )

                            if (isLast) {
                                break
                            }
                            start++
                        }
                    }
                }

                // Highlights the hovered row only when the item at position is a task that is not
                // COMPLETED; headers and completed tasks stay plain.
                override fun onViewHovered(viewHovered: View, viewDragged: View, position: Int) {
                    context?.let {context ->

                        val planAdapter = (requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)?.adapter as ReconPlanListAdapter)
                        val tempReconTask = planAdapter.list[position].data

                        if (tempReconTask is ReconTaskSimpleQueryResult &&
                                tempReconTask.status != ReconTaskStatus.COMPLETED) {
                            viewHovered.findViewById<ViewGroup>(R.id.border)?.let {view ->
                                view.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_highlight)
                            }
                            viewHovered.findViewById<ViewGroup>(R.id.selected_border)?.apply {
                                visibility = View.VISIBLE
                            }
                        }

                    }
                }

                // Dropping onto a non-completed task inserts a header at that position, which
                // starts a new group there.
                override fun onViewGrouped(viewHovered: View, viewDragged: View, position: Int) {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recon_plan_layout)

                    if (recyclerView != null) {
                        val listAdapter = (recyclerView.adapter as ReconPlanListAdapter)
                        val tempReconTask = listAdapter.list[position].data

                        if (tempReconTask is ReconTaskSimpleQueryResult &&
                            tempReconTask.status != ReconTaskStatus.COMPLETED) {
                            (recyclerView.adapter as ReconPlanListAdapter).addHeader(position)
                        }
                    }

                }

                // Reports the dragged row's extent to the host so it can scroll. Example:
                // itemView.top 100, dY 40 gives top 140; for a GroupHeader with group_icon_layout
                // bottom 60, bottom is 60 + 100 + 300 = 460, sent as 500 after adding dY. Task
                // rows use itemView.bottom + dY.
                override fun onViewDragging(
                    viewHolder: RecyclerView.ViewHolder,
                    groupItem: GroupItem<Any>,
                    position: Int,
                    dX: Float,
                    dY: Float
                ) {
                    context?.let {
                        val viewPosTop = (viewHolder.itemView.top + dY).toInt()
                        val viewPosBot: Float = if ((groupItem is GroupHeader)) {
                            (viewHolder.itemView.findViewById<ViewGroup>(R.id.group_icon_layout).bottom +
                                    viewHolder.itemView.top + 300).toFloat()
                        } else {
                            viewHolder.itemView.bottom.toFloat()
                        }
                        callback.scrollWhileDragging(viewPosTop, (viewPosBot + dY).toInt(), smoothScrollByValue)
                    }
                }

                // Ends a header drag. The task views borrowed into group_layout are dropped and
                // the header's styling is reset. The removed items go back into the adapter just
                // after the header's new position, keeping their order: removed[0] at position +
                // 1, removed[1] at position + 2, and so on.
                override fun onHeaderDragged(headerView: View, position: Int) {
                    context?.let {
                        headerView.findViewById<LinearLayout>(R.id.group_layout).removeAllViews()
                        headerView.findViewById<ConstraintLayout>(R.id.group_header).apply {
                            background = ContextCompat.getDrawable(it, R.drawable.task_group_header_background)
                        }
                        headerView.findViewById<ConstraintLayout>(R.id.group_border).apply {
                            background = null
                        }

                        tasksRemoved?.let {removed ->
                            for (i in 1 .. removed.size) {
                                requireView().findViewById<RecyclerView>(R.id.recon_plan_layout).apply {
                                    (adapter as ReconPlanListAdapter).addItem(position + i, removed[i - 1])
                                    requireView().findViewById<RecyclerView>(R.id.recon_plan_layout).adapter?.notifyItemInserted(position + 1)
                                }
                            }
                        }

                        // Cleared so a later drag starts without leftover tasks.
                        tasksRemoved = null

                    }

                }

                // Hands the current vehicle to copyVehicleDragged when the collapse flag is on. It
                // then rebuilds the plan's task groups from the adapter's current order and
                // reposts the vehicle. The observers then run the normal update path, including
                // restoring the backup when one is set.
                override fun onDraggingFinished(adapter: GroupListAdapter, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    context?.let {
                        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                            vehicleDetailsViewModel.copyVehicleDragged(vehicleDetailsViewModel.vehicle.value)
                        }

                        viewHolder.itemView.findViewById<ViewGroup>(R.id.selected_border)?.apply {
                            visibility = View.GONE
                        }

                        vehicleDetailsViewModel.vehicle.value?.let { vehicle ->
                            vehicle.reconPlan?.let { reconPlan ->
                                val taskGroups = ((adapter as ReconPlanListAdapter).getTaskGroups(reconPlan))
                                val updatedTaskGroups = reconPlan.reconTaskGroups
                                // Count is kept equal to the number of rebuilt groups.
                                updatedTaskGroups.count = taskGroups.size
                                updatedTaskGroups.items = taskGroups
                            }
                        }

                        // Reposting the same object still notifies observers, since LiveData
                        // dispatches on every postValue whether or not the value changed.
                        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
                    }
                }
            })
    }

}
