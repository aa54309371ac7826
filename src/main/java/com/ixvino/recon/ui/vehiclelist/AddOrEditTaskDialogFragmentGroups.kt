/*
 * Lets the user create a recon task or edit an existing one by picking a task type and an
 * assignee, entering cost and description, and setting an optional pass-through switch. On save,
 * the values are copied into a ReconTaskSimpleQueryResult that is handed to the Callback. Task
 * types and assignees come from a per-dialog AddTaskViewModel. The task being edited and its group
 * come from the activity-scoped EditTaskViewModel, and search lists go through the activity-scoped
 * SearchListViewModel. LaunchDarklyHelper.reconInternalGroups picks one of two assignee models,
 * each with its own observer, prefill, validation and copyFields overload: internal groups and
 * users held as the object in highlightItem, or a flat list tracked by assignedToSelectedPosition.
 * Once loading is reported finished, the edited task's values are written into the views.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.GroupType
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.InternalGroupUserQueryResult
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseTaskDialogFragment
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.PlanHelper
import com.ixvino.recon.util.TaskHelper
import java.util.UUID
import javax.inject.Inject

/**
 * A null callback is allowed: onSave still validates the form, mutates or builds the task and
 * returns true, but nobody is told about the result.
 */
class AddOrEditTaskDialogFragmentGroups(private val callback: Callback? = null) : BaseTaskDialogFragment() {
    /**
     * Shared with the activity, so editingTaskWithGroups and editingGroup are read from whoever
     * set them there; a null editingTaskWithGroups means the dialog is adding a task.
     */
    private lateinit var editTaskViewModel: EditTaskViewModel
    private lateinit var searchListViewModel: SearchListViewModel
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    /**
     * Scoped to this fragment rather than the activity, so each dialog instance gets its own task
     * type list, assignee lists, selected positions and isUpdatedTaskType flag.
     */
    internal lateinit var addTaskViewModel: AddTaskViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Used only in internal-groups mode: holds the chosen assignee as an InternalGroupQueryResult
     * or InternalUserQueryResult. It is passed to the picker to mark the current choice, checked
     * by onSave as the assignee selection, and cleared by resetAssignedToViews.
     */
    var highlightItem: Any? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Reads the lateinit editTaskViewModel, which is assigned only in onActivityCreated; calling
     * this before then throws UninitializedPropertyAccessException.
     */
    override fun getAnalyticsScreenName(): String {
        return if (editTaskViewModel.editingTaskWithGroups == null) {
            "AddTask"
        } else {
            "EditTask"
        }
    }

    /**
     * Same add/edit decision as the analytics name, so it has the same precondition that
     * onActivityCreated has already run.
     */
    override fun getTitle(): String {
        return getString(if (editTaskViewModel.editingTaskWithGroups == null) R.string.add_task else R.string.edit_task)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_task_dialog, container, false)
    }

    /**
     * All four view models are assigned before super.onActivityCreated runs. If activity is null,
     * the three activity-scoped ones stay unassigned and any later access to them throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        activity?.let {
            editTaskViewModel = ViewModelProvider(it, viewModelFactory)[EditTaskViewModel::class.java]
            searchListViewModel = ViewModelProvider(it, viewModelFactory)[SearchListViewModel::class.java]
            vehicleDetailsViewModel = ViewModelProvider(it, viewModelFactory)[VehicleDetailsViewModel::class.java]
        }
        addTaskViewModel = ViewModelProvider(this, viewModelFactory)[AddTaskViewModel::class.java]
        super.onActivityCreated(savedInstanceState)

        // Every emission refreshes the loading state, which starts the prefill once nothing is
        // loading. An Error or Failure shows a snackbar through the hosting BaseActivity, which is
        // cast unconditionally, and then closes the dialog.
        addTaskViewModel.taskTypesCallResult.observe(viewLifecycleOwner, Observer {
            updateLoading(addTaskViewModel.isLoading())
            if (it is Result.Error || it is Result.Failure) {
                activity?.let { activity ->
                    (activity as BaseActivity).showSnackbar(getString(R.string.failed_to_load_task_types), null, 0)
                }
                dismiss()
            }
        })

        // The flag decides which assignee result is observed. Only the observed LiveData drives
        // updateLoading, and the matching prefill function (setEditingValuesUpdate or
        // setEditingValues) waits for that same LiveData.
        if (LaunchDarklyHelper.reconInternalGroups) {
            addTaskViewModel.assignedInternalGroupCallResult.observe(viewLifecycleOwner, Observer {
                updateLoading(addTaskViewModel.isLoading())
                if (it is Result.Error || it is Result.Failure) {
                    activity?.let { activity ->
                        (activity as BaseActivity).showSnackbar(getString(R.string.failed_to_load_assignees), null, 0)
                    }
                    dismiss()
                }
            })
        } else {
            addTaskViewModel.assignedToCallResult.observe(viewLifecycleOwner, Observer {
                updateLoading(addTaskViewModel.isLoading())
                if (it is Result.Error || it is Result.Failure) {
                    activity?.let { activity ->
                        (activity as BaseActivity).showSnackbar(getString(R.string.failed_to_load_assignees), null, 0)
                    }
                    dismiss()
                }
            })
        }

        // Both listeners get the fragment itself, so they can call back into startSearchList,
        // showAssigneeInternalGroup or the selection handlers.
        view?.findViewById<TextView>(R.id.task_type)?.setOnClickListener(TaskTypeClickListener(this))

        view?.findViewById<ConstraintLayout>(R.id.lnAssignee)?.setOnClickListener(AssigneeClickListener(this))

        val editingTaskWithGroups = editTaskViewModel.editingTaskWithGroups
        // Starts the task-type load, passing the edited task's type id, or null in add mode; the
        // results arrive through the observer above.
        addTaskViewModel.getTaskTypes(editingTaskWithGroups?.reconTaskTypeId)
    }

    /**
     * Passes the picker the result of AssigneeUserHelper.cloneAssigneeToUserQueryResult on the
     * loaded groups, together with the current highlightItem, and routes the picker's onApply
     * choice to displayAssigned.
     */
    fun showAssigneeInternalGroup() {
        val input = AssigneeUserHelper.cloneAssigneeToUserQueryResult(addTaskViewModel.assignedInternalGroup)
        AssigneeToListDialogFragment.newInstance(input, highlightItem, object : AssigneeToListDialogFragment.Listener {
            override fun onApply(itemSelect: Any) {
                this@AddOrEditTaskDialogFragmentGroups.displayAssigned(itemSelect)
            }
        }).show(parentFragmentManager, "AssigneeToListDialogFragment")
    }

    /**
     * Stores the choice in highlightItem before anything else, so onSave treats the assignee as
     * chosen even if its type matches neither branch. The label and workload text change only for
     * the two known types, while the border reset, workload visibility and error hiding apply to
     * any choice.
     */
    private fun displayAssigned(itemSelect: Any) {
        highlightItem = itemSelect
        when (itemSelect) {
            is InternalGroupQueryResult -> displayAssignedUserInternalGroup(itemSelect)
            is InternalUserQueryResult -> displayAssignedUserInternalUser(itemSelect)
        }
        view?.let {
            val lnAssignee = it.findViewById<ConstraintLayout>(R.id.lnAssignee)
            lnAssignee.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border)
            val workload = it.findViewById<TextView>(R.id.workload)
            workload.visibility = View.VISIBLE
            val assignedToError = it.findViewById<TextView>(R.id.assigned_to_error)
            assignedToError.visibility = View.GONE
        }
    }

    private fun displayAssignedUserInternalUser(item: InternalUserQueryResult) {
        view?.let {
            val assignedTo = it.findViewById<TextView>(R.id.assigned_to)
            assignedTo.text = item.fullName ?: ""

            val workload = it.findViewById<TextView>(R.id.workload)
            workload.text = AssigneeUserHelper.displayWorkload(item.workload, resources)
        }
    }

    /**
     * Builds the label for a group choice: a selected member is shown with the group name, and
     * with no member selected the group name is shown alone.
     */
    private fun displayAssignedUserInternalGroup(item: InternalGroupQueryResult) {
        // The first entry may be the "Unassigned" placeholder; the selected user is searched after it
        var selectedUser: InternalGroupUserQueryResult? = null
        var unassignedUser: InternalGroupUserQueryResult? = null
        // A selected flag at index 0 is ignored, and when several members are selected the last
        // one wins. Example: [Unassigned, A(selected), B(selected)] gives selectedUser = B and
        // unassignedUser = the first entry.
        item.internalGroupUsers?.forEachIndexed { index, user ->
            if (index == 0 && user.fullName == "Unassigned") {
                unassignedUser = user
            }
            if (user.isSelect && index != 0) {
                selectedUser = user
            }
        }
        val user = selectedUser
        if (user != null) {
            // The member's name, or empty if null, is followed by the group name formatted through
            // text_assigned_group_name.
            val assignedTo = (user.fullName ?: "") + requireContext().getString(R.string.text_assigned_group_name, item.name ?: "")
            view?.let {
                val assignedToView = it.findViewById<TextView>(R.id.assigned_to)
                assignedToView.text = assignedTo

                val workloadView = it.findViewById<TextView>(R.id.workload)
                workloadView.text = AssigneeUserHelper.displayWorkload(user.workload, resources)
            }
        } else {
            // No member is selected: only the group name is shown. The workload comes from the
            // placeholder entry when index 0 was one, and from the group's own workload otherwise.
            val assignedTo = item.name ?: ""
            val unassigned = unassignedUser
            view?.let {
                val assignedToView = it.findViewById<TextView>(R.id.assigned_to)
                assignedToView.text = assignedTo

                // The fallback to the group workload applies only when no placeholder was found; a
                // placeholder with a null workload still goes through displayWorkload.
                val workload = unassigned?.let { unassignedItem ->
                    AssigneeUserHelper.displayWorkload(unassignedItem.workload, resources)
                } ?: AssigneeUserHelper.displayWorkload(item.workload, resources)
                val workloadView = it.findViewById<TextView>(R.id.workload)
                workloadView.text = workload
            }
        }
    }

    /**
     * Describes the workload for a full name found in assigneesListMap. Only an entry of type
     * UserQueryResult with a non-null workload produces numbers; a missing entry, another type or
     * a null workload gives no_tasks. Null active or pending counts are treated as 0. Example:
     * active 2, pending null gives detail_number_task_user with "2" and "0"; active 0, pending 0
     * gives no_tasks.
     */
    val onMoreTextInfo: (String) -> String = { fullName ->
        val workload = (addTaskViewModel.assigneesListMap[fullName] as? UserQueryResult)?.workload
        if (workload != null) {
            val active = workload.active ?: 0
            val pending = workload.pending ?: 0
            if (active == 0 && pending == 0) {
                getString(R.string.no_tasks)
            } else {
                getString(R.string.detail_number_task_user, active.toString(), pending.toString())
            }
        } else {
            getString(R.string.no_tasks)
        }
    }

    /**
     * The list and preselected position are not passed to the dialog. They are stored in the
     * activity-scoped SearchListViewModel just before it is shown, so they must be set in this
     * order. The optional function is handed on as the per-item extra-text provider.
     */
    fun startSearchList(
            title: String,
            hint: String,
            btnText: String,
            list: List<String>,
            selectedPosition: Int?,
            function: ((String) -> String)? = null,
            onItemSelected: (Int?) -> Unit
    ) {
        searchListViewModel.originalList = list
        searchListViewModel.selectedPosition = selectedPosition

        SearchListDialogFragment.newInstance(title, hint, btnText, SearchItemSelectedListener(onItemSelected), function).show(parentFragmentManager, "SearchListDialogFragment")
    }

    /**
     * Flat-list mode: position indexes assigneesList and throws if it is out of range. Nothing
     * happens while the fragment has no context.
     */
    fun onAssignedToSelected(position: Int) {
        context?.let { context ->
            addTaskViewModel.assignedToSelectedPosition = position
            view?.let {
                val assignedTo = it.findViewById<TextView>(R.id.assigned_to)
                assignedTo.text = addTaskViewModel.assigneesList[position].fullName

                val lnAssignee = it.findViewById<ConstraintLayout>(R.id.lnAssignee)
                lnAssignee.background = ContextCompat.getDrawable(context, R.drawable.rounded_border)

                val workload = it.findViewById<TextView>(R.id.workload)
                workload.visibility = View.VISIBLE
                val workloadHold = it.findViewById<TextView>(R.id.workload)
                // The workload text is looked up by the assignee's full name through
                // onMoreTextInfo, so two assignees with the same name show the same workload.
                workloadHold.text = onMoreTextInfo(addTaskViewModel.assigneesList[position].fullName)
                val assignedToError = it.findViewById<TextView>(R.id.assigned_to_error)
                assignedToError.visibility = View.GONE
            }
        }
    }

    /**
     * Marks isUpdatedTaskType whenever the new position differs from the stored one, including the
     * first pick when it is still null. The flag is never cleared here, so after one real change
     * copyFields replaces line items on save. Re-picking the type that the prefill already
     * selected leaves the flag as it was.
     */
    fun onTaskTypeSelected(position: Int) {
        context?.let { context ->
            if (addTaskViewModel.taskTypesSelectedPosition != position) {
                addTaskViewModel.isUpdatedTaskType = true
            }

            addTaskViewModel.taskTypesSelectedPosition = position
            view?.let {

                val taskType = it.findViewById<TextView>(R.id.task_type)
                taskType.text = addTaskViewModel.taskTypesList[position].name

                val taskTypeLayout = it.findViewById<TextView>(R.id.task_type)
                taskTypeLayout.background = ContextCompat.getDrawable(context, R.drawable.rounded_border)

                val typeError = it.findViewById<TextView>(R.id.type_error)
                typeError.visibility = View.GONE

                // Each type change asks the view model for the assignee tied to the new type
                // position. If there is none, the current assignee is cleared, so an earlier
                // choice does not carry over to the new type.
                if (LaunchDarklyHelper.reconInternalGroups) {
                    addTaskViewModel.findAssigneeUser(position)?.let { assigneeUser ->
                        displayAssigned(assigneeUser)
                    } ?: resetAssignedToViews()
                } else {
                    addTaskViewModel.findAssigneePosition(position)?.let { assigneePosition ->
                        onAssignedToSelected(assigneePosition)
                    } ?: resetAssignedToViews()
                }

                // Cost and description are overwritten with the chosen type's values, replacing
                // whatever the user had typed.
                setCost(addTaskViewModel.taskTypesList[position].cost)
                setDescription(addTaskViewModel.taskTypesList[position].description)
            }
        }
    }

    /**
     * Clears the selection state of both modes, so onSave then reports the assignee as missing.
     * The border goes back to the normal style rather than the red error style.
     */
    private fun resetAssignedToViews() {
        context?.let { context ->
            addTaskViewModel.assignedToSelectedPosition = null
            highlightItem = null
            view?.let {
                val assignedTo = it.findViewById<TextView>(R.id.assigned_to)
                assignedTo.text = null

                val lnAssignee = it.findViewById<ConstraintLayout>(R.id.lnAssignee)
                lnAssignee.background = ContextCompat.getDrawable(context, R.drawable.rounded_border)

                val workload = it.findViewById<TextView>(R.id.workload)
                workload.visibility = View.GONE
                val workloadHold = it.findViewById<TextView>(R.id.workload)
                workloadHold.text = null
                val assignedToError = it.findViewById<TextView>(R.id.assigned_to_error)
                assignedToError.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when a task was added or edited. It returns false when validation fails or
     * the fragment has no context. Both checks run before returning, so a form with neither type
     * nor assignee shows both red errors at once.
     */
    override fun onSave(cost: Double?, description: String): Boolean {
        context?.let { context ->
            var hasEmptyFields = false
            val taskTypePositionTemp = addTaskViewModel.taskTypesSelectedPosition
            if (taskTypePositionTemp == null) {
                view?.let {
                    val taskType = it.findViewById<TextView>(R.id.task_type)
                    taskType.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_red)

                    val typeError = it.findViewById<TextView>(R.id.type_error)
                    typeError.visibility = View.VISIBLE
                }
                hasEmptyFields = true
            }

            // In internal-groups mode the assignee is valid when highlightItem is non-null; a
            // selected position in the flat list is not considered.
            if (LaunchDarklyHelper.reconInternalGroups) {
                val highlightItemTemp = highlightItem
                if (highlightItemTemp == null) {
                    view?.let {
                        val lnAssignee = it.findViewById<ConstraintLayout>(R.id.lnAssignee)
                        lnAssignee.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_red)

                        val workload = it.findViewById<TextView>(R.id.workload)
                        workload.visibility = View.GONE
                        val workloadHold = it.findViewById<TextView>(R.id.workload)
                        workloadHold.text = null
                        val assignedToError = it.findViewById<TextView>(R.id.assigned_to_error)
                        assignedToError.visibility = View.VISIBLE
                    }
                    hasEmptyFields = true
                }

                // The null checks repeat what hasEmptyFields already guarantees and let the
                // compiler treat both temporaries as non-null.
                if (!hasEmptyFields && taskTypePositionTemp != null && highlightItemTemp != null) {
                    // The switch value counts only when passThroughFlag is on; otherwise it is
                    // forced to false, even if the hidden switch is checked.
                    var isPassThrough = view?.findViewById<Switch>(R.id.pass_through_toggle)?.isChecked ?: false
                    if (!LaunchDarklyHelper.passThroughFlag) {
                        isPassThrough = false
                    }
                    // Edit mode mutates the edited task object in place and returns at once.
                    // editingGroup is asserted non-null with !!, so editing without a group throws
                    // here.
                    editTaskViewModel.editingTaskWithGroups?.let { task ->
                        copyFields(task, taskTypePositionTemp, highlightItemTemp, cost, description, isPassThrough)
                        callback?.taskEdited(task, editTaskViewModel.editingGroup!!)
                        return true
                    }
                    val newTask = ReconTaskSimpleQueryResult()
                    copyFields(newTask, taskTypePositionTemp, highlightItemTemp, cost, description, isPassThrough)
                    // Only new tasks get a status; an edited task keeps the status it already had.
                    newTask.status = ReconTaskStatus.PENDING
                    callback?.taskAdded(newTask)
                    return true
                }
            } else {
                // Flat-list mode requires a selected position in assigneesList; highlightItem is
                // not consulted.
                val assigneePositionTemp = addTaskViewModel.assignedToSelectedPosition
                if (assigneePositionTemp == null) {
                    view?.let {
                        val lnAssignee = it.findViewById<ConstraintLayout>(R.id.lnAssignee)
                        lnAssignee.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_red)

                        val workload = it.findViewById<TextView>(R.id.workload)
                        workload.visibility = View.GONE
                        val workloadHold = it.findViewById<TextView>(R.id.workload)
                        workloadHold.text = null
                        val assignedToError = it.findViewById<TextView>(R.id.assigned_to_error)
                        assignedToError.visibility = View.VISIBLE
                    }
                    hasEmptyFields = true
                }
                if (!hasEmptyFields && taskTypePositionTemp != null && assigneePositionTemp != null) {
                    var isPassThrough = view?.findViewById<Switch>(R.id.pass_through_toggle)?.isChecked ?: false
                    if (!LaunchDarklyHelper.passThroughFlag) {
                        isPassThrough = false
                    }
                    editTaskViewModel.editingTaskWithGroups?.let { task ->
                        copyFields(task, taskTypePositionTemp, assigneePositionTemp, cost, description, isPassThrough)
                        callback?.taskEdited(task, editTaskViewModel.editingGroup!!)
                        return true
                    }
                    val newTask = ReconTaskSimpleQueryResult()
                    copyFields(newTask, taskTypePositionTemp, assigneePositionTemp, cost, description, isPassThrough)
                    newTask.status = ReconTaskStatus.PENDING
                    callback?.taskAdded(newTask)
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Flat-list overload: both assignedTo and assignedToId get the list entry's id, and the group
     * fields are left as they were on the task.
     */
    private fun copyFields(
            task: ReconTaskSimpleQueryResult,
            taskTypePosition: Int,
            assignedToPosition: Int,
            cost: Double?,
            description: String?,
            passThrough: Boolean
    ) {
        val taskType = addTaskViewModel.taskTypesList[taskTypePosition]
        task.updatedTask = true
        task.reconTaskTypeId = taskType.id
        task.reconTaskTypeName = taskType.name
        task.goalThreshold = taskType.goalThreshold
        task.maxThreshold = taskType.maxThreshold
        task.assignedTo = addTaskViewModel.assigneesList[assignedToPosition].id
        task.assignedToId = addTaskViewModel.assigneesList[assignedToPosition].id
        task.assignedToName = addTaskViewModel.assigneesList[assignedToPosition].fullName
        task.estimatedCost = cost
        // Blank text is stored as null, so a description of "   " clears the field.
        task.description = if (description.isNullOrBlank()) null else description
        task.passThrough = passThrough

        // Only after a real type change: PlanHelper first marks the task's current line items for
        // removal and then builds items from the new type's templates for this task id. The new
        // items are added to the existing list, or become the sole contents of a new list
        // container when the task had none.
        if (addTaskViewModel.isUpdatedTaskType) {
            PlanHelper.changeAllCurrentLineItemToRemove(task)
            val lineItemList = PlanHelper.lineItemFromTaskTypeLineItem(taskType.lineItemTemplateTemplates, task.id)
            val lineItems = task.lineItems?.items
            if (lineItems != null) {
                lineItems.addAll(lineItemList)
            } else {
                val newLineItems = LineItemQueryResultListQueryResult()
                newLineItems.items = lineItemList
                task.lineItems = newLineItems
            }
        }
    }

    /**
     * Internal-groups overload: the assignee object decides whether the group fields or the user
     * fields are filled. An object of any other type leaves the assignee and group fields
     * unchanged.
     */
    private fun copyFields(
        task: ReconTaskSimpleQueryResult,
        taskTypePosition: Int,
        assigneeUser: Any,
        cost: Double?,
        description: String?,
        passThrough: Boolean
    ) {
        val taskType = addTaskViewModel.taskTypesList[taskTypePosition]
        task.updatedTask = true
        task.reconTaskTypeId = taskType.id
        task.reconTaskTypeName = taskType.name
        task.goalThreshold = taskType.goalThreshold
        task.maxThreshold = taskType.maxThreshold
        when (assigneeUser) {
            is InternalGroupQueryResult -> {
                task.assignedToGroupId = assigneeUser.id
                task.assignedToGroupName = assigneeUser.name
                task.assignedToGroupType = GroupType.DEALER_INTERNAL_GROUP
                var assignedToId: UUID? = null
                var assignedToName = ""
                assigneeUser.internalGroupUsers.forEachIndexed { index, internalGroupUserQueryResult ->
                    if (index != 0) {
                        if (internalGroupUserQueryResult.isSelect) {
                            assignedToId = internalGroupUserQueryResult.userId
                            assignedToName = internalGroupUserQueryResult.fullName
                        }
                    }
                }
                task.assignedTo = assignedToId
                task.assignedToName = assignedToName
            }
            is InternalUserQueryResult -> {
                task.assignedTo = assigneeUser.id
                task.assignedToName = assigneeUser.fullName
                task.assignedToGroupId = null
                task.assignedToGroupName = null
                task.assignedToGroupType = null
            }
        }

        task.estimatedCost = cost
        task.description = if (description.isNullOrBlank()) null else description
        task.passThrough = passThrough
        if (addTaskViewModel.isUpdatedTaskType) {
            PlanHelper.changeAllCurrentLineItemToRemove(task)
            val lineItemList = PlanHelper.lineItemFromTaskTypeLineItem(taskType.lineItemTemplateTemplates, task.id)
            val lineItems = task.lineItems?.items
            if (lineItems != null) {
                lineItems.addAll(lineItemList)
            } else {
                val newLineItems = LineItemQueryResultListQueryResult()
                newLineItems.items = lineItemList
                task.lineItems = newLineItems
            }
        }
    }

    /**
     * Blocks the save action and both pickers while loading and shows the progress view. Each time
     * loading is reported finished, the prefill is attempted; the prefill functions themselves
     * wait until both results are Success.
     */
    private fun updateLoading(isLoading: Boolean) {
        setClickable(!isLoading)
        view?.let {
            it.findViewById<TextView>(R.id.task_type).isClickable = !isLoading
            it.findViewById<ConstraintLayout>(R.id.lnAssignee).isClickable = !isLoading
            it.findViewById<ConstraintLayout>(R.id.loading_progress).visibility =
                    if (isLoading) View.VISIBLE else View.GONE
        }
        if (!isLoading) {
            if (LaunchDarklyHelper.reconInternalGroups) {
                setEditingValuesUpdate()
            } else {
                setEditingValues()
            }
        }
    }

    /**
     * Flat-list prefill, run only once task types and the assignee list have both loaded
     * successfully. In edit mode the stored type id and assignee id are matched to list positions,
     * and any id that cannot be matched leaves its field empty. In add mode only the pass-through
     * section is reset.
     */
    private fun setEditingValues() {
        if (addTaskViewModel.taskTypesCallResult.value is Result.Success &&
                addTaskViewModel.assignedToCallResult.value is Result.Success) {

            val editingTaskWithGroupsTemp = editTaskViewModel.editingTaskWithGroups
            if (editingTaskWithGroupsTemp != null) {
                addTaskViewModel.findTaskTypePosition(editingTaskWithGroupsTemp.reconTaskTypeId)?.let { position ->
                    addTaskViewModel.taskTypesSelectedPosition = position
                    view?.findViewById<TextView>(R.id.task_type)?.text = addTaskViewModel.taskTypesList[position].name
                }
                editingTaskWithGroupsTemp.assignedTo?.let { id ->
                    addTaskViewModel.findAssigneePosition(id)?.let { position ->
                        addTaskViewModel.assignedToSelectedPosition = position
                        view?.findViewById<TextView>(R.id.assigned_to)?.text = addTaskViewModel.assigneesList[position].fullName
                        view?.findViewById<TextView>(R.id.workload)?.apply {
                            visibility = View.VISIBLE
                            text = onMoreTextInfo(addTaskViewModel.assigneesList[position].fullName)
                        }
                    }
                }
                setCost(editingTaskWithGroupsTemp.estimatedCost)
                setDescription(editingTaskWithGroupsTemp.description)

                // The pass-through section gets the edited task and the number of tasks in its
                // group, treated as 0 when the group or its task list is missing.
                setPassThrough(editingTaskWithGroupsTemp, editTaskViewModel.editingGroup?.reconTasks?.count ?: 0)
            } else {
                setPassThrough(null, 0)
            }
        }
    }

    /**
     * Internal-groups prefill. The assignee is looked up by the task's group id and user id and
     * shown through displayAssigned, which also sets highlightItem, so saving without touching the
     * picker keeps the stored assignee.
     */
    private fun setEditingValuesUpdate() {
        if (addTaskViewModel.taskTypesCallResult.value is Result.Success &&
            addTaskViewModel.assignedInternalGroupCallResult.value is Result.Success) {

            val editingTaskWithGroupsTemp = editTaskViewModel.editingTaskWithGroups
            if (editingTaskWithGroupsTemp != null) {
                addTaskViewModel.findTaskTypePosition(editingTaskWithGroupsTemp.reconTaskTypeId)?.let { position ->
                    addTaskViewModel.taskTypesSelectedPosition = position
                    view?.findViewById<TextView>(R.id.task_type)?.text = addTaskViewModel.taskTypesList[position].name
                }
                addTaskViewModel.findAssigneeUser(editingTaskWithGroupsTemp.assignedToGroupId, editingTaskWithGroupsTemp.assignedTo)?.let { item ->
                    displayAssigned(item)
                }

                setCost(editingTaskWithGroupsTemp.estimatedCost)
                setDescription(editingTaskWithGroupsTemp.description)

                setPassThrough(editingTaskWithGroupsTemp, editTaskViewModel.editingGroup?.reconTasks?.count ?: 0)
            } else {
                setPassThrough(null, 0)
            }
        }
    }

    /**
     * With passThroughFlag off, the section is hidden and nothing else changes. In edit mode the
     * switch shows the task's value, with null meaning off. The disabled look applies when
     * TaskHelper.isDisablePassThrough says so, and the section's final visibility comes from
     * TaskHelper.canDisplayPassThrough. In add mode the switch starts off and enabled.
     */
    private fun setPassThrough(editingTask: ReconTaskSimpleQueryResult?, numberOfTaskInGroup: Int) {
        if (!LaunchDarklyHelper.passThroughFlag){
            view?.findViewById<View>(R.id.pass_through_toggle_layout)?.visibility = View.GONE
            return
        }
        view?.findViewById<View>(R.id.pass_through_toggle_layout)?.visibility = View.VISIBLE
        if (editingTask != null) {
            view?.findViewById<Switch>(R.id.pass_through_toggle)?.isChecked = editingTask.passThrough ?: false

            // The explanation depends on the group size. Example: 2 tasks in the group gives
            // pass_through_description_with_task_inside_group, while 1 task or a missing group
            // gives pass_through_description_in_task_progress.
            val countOfTask = editTaskViewModel.editingGroup?.reconTasks?.count ?: 0
            if (TaskHelper.isDisablePassThrough(vehicleDetailsViewModel.receivedVehicle, editTaskViewModel.editingGroup, editingTask)) {
                setPassThroughDescription(false)
                if (countOfTask > 1) {
                    view?.findViewById<TextView>(R.id.pass_through_description)?.text = getString(R.string.pass_through_description_with_task_inside_group)
                } else {
                    view?.findViewById<TextView>(R.id.pass_through_description)?.text = getString(R.string.pass_through_description_in_task_progress)
                }
            } else {
                setPassThroughDescription(true)
                if (editingTask.passThrough == true) {
                    view?.findViewById<TextView>(R.id.pass_through_description)?.text = getString(R.string.pass_through_description_on)
                } else {
                    view?.findViewById<TextView>(R.id.pass_through_description)?.text = getString(R.string.pass_through_description_off)
                }
            }

            val canDisplayToggle = TaskHelper.canDisplayPassThrough(editingTask)
            // This overrides the VISIBLE set at the start of the function, so a task that may not
            // show pass-through hides the section even when the flag is on.
            view?.findViewById<View>(R.id.pass_through_toggle_layout)?.visibility = if (canDisplayToggle) View.VISIBLE else View.GONE
        } else {
            view?.findViewById<Switch>(R.id.pass_through_toggle)?.isChecked = false
            setPassThroughDescription(true)
            view?.findViewById<TextView>(R.id.pass_through_description)?.text = getString(R.string.pass_through_description_off)
        }
    }

    /**
     * Enabling also installs a listener that keeps the description text in step with the switch.
     * Disabling greys out the title, icon and description and disables the switch, but leaves any
     * listener installed earlier in place.
     */
    private fun setPassThroughDescription(isEnable: Boolean) {
        if (isEnable) {
            view?.findViewById<Switch>(R.id.pass_through_toggle)?.isEnabled = isEnable
            view?.findViewById<TextView>(R.id.pass_through_title)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            view?.findViewById<ImageView>(R.id.pass_through_icon)?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            view?.findViewById<TextView>(R.id.pass_through_description)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.documentGrayOne)
            )

            view?.findViewById<Switch>(R.id.pass_through_toggle)
                ?.setOnCheckedChangeListener { _, isChecked ->
                    view?.findViewById<TextView>(R.id.pass_through_description)?.text =
                        if (isChecked) getString(R.string.pass_through_description_on)
                        else getString(R.string.pass_through_description_off)
                }
        } else {
            view?.findViewById<TextView>(R.id.pass_through_title)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.passThroughDisableColor)
            )
            view?.findViewById<ImageView>(R.id.pass_through_icon)?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.passThroughDisableColor)
            )
            view?.findViewById<TextView>(R.id.pass_through_description)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.passThroughDisableColor)
            )
            view?.findViewById<Switch>(R.id.pass_through_toggle)?.isEnabled = isEnable
        }
    }

    /**
     * taskAdded receives a newly built PENDING task. taskEdited receives the same edited object
     * after it was mutated in place, together with the editing group.
     */
    interface Callback {
        fun taskAdded(task: ReconTaskSimpleQueryResult)
        fun taskEdited(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
    }

    companion object {
        const val TAG = "AddOrEditTaskDialogFragment"
    }
}
