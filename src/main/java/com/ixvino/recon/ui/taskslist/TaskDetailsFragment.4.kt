package com.ixvino.recon.ui.taskslist

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class TaskDetailsFragment : BaseFragment(),
    OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback,
    LineItemsAdapter.CallBack,
    LineItemChildrenAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback,
    View.OnClickListener {

    private lateinit var taskDetailsViewModel: TaskDetailsViewModel

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Only true makes openMessageScreenIfNeed navigate. Null or false means no message screen is
     * pending.
     */
    private var needOpenMessageScreen: Boolean? = null

    private fun displayAssignButton() {
        val task = taskDetailsViewModel.task.value

        // With the feature flag off, only the assign buttons are hidden. The early return also
        // skips checkAndDisplayLayoutSection.
        if (!LaunchDarklyHelper.reconInternalGroups) {
            hideAssignButton()
            return
        }

        // Declined and completed tasks hide the whole button section. The early return skips all
        // role checks and the layout section check.
        if (task.isDeclinedTask() || task?.status == ReconTaskStatus.COMPLETED) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
            return
        }

        // A task with no assignee cannot be completed. The complete button is shown again only in
        // the group-and-user branch, which needs an assignee.
        if (task?.assignedTo == null) {
            requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.GONE
        }

        // Task management rights need all three permissions; any one missing turns this off.
        val isHaveRoleTaskManagement =
            internalStorage.isDealerHasPermission(ReconFeatures.TASKS_EDIT) &&
                internalStorage.isDealerHasPermission(ReconFeatures.TASKS_WORK_ANY) &&
                internalStorage.isDealerHasPermission(ReconFeatures.TASKS_VIEW_ANY)
        val groupId = task?.assignedToGroupId
        // These two flags are mutually exclusive. Both are false when the task has no group.
        val hasGroupAndUserAssigned = task?.assignedToGroupId != null && task.assignedTo != null
        val hasGroupOnly = task?.assignedToGroupId != null && task.assignedTo == null

        groupId?.let {
            val isCurrentUserGroupLeader = taskDetailsViewModel.isCurrentUserGroupLeader(it)
            val isCurrentUserGroupMember = taskDetailsViewModel.isCurrentUserGroupMember(it)
            // Compares the assignee with the stored user id. It is false for an unassigned task
            // even when the stored id is null.
            val isAssignedToMe = ((task?.assignedTo != null) && task.assignedTo == internalStorage.getUserId())

            if (hasGroupAndUserAssigned) {
                requireView().findViewById<MaterialButton>(R.id.button_assign).run {
                    text = getString(R.string.reassign_task)
                    visibility =
                        if (isCurrentUserGroupLeader || isHaveRoleTaskManagement || (isCurrentUserGroupMember && isAssignedToMe)) VISIBLE else GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).run {
                    visibility = GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_decline).run {
                    visibility =
                        if (isHaveRoleTaskManagement || isCurrentUserGroupLeader) VISIBLE else GONE
                }

                val showButtonComplete = isCurrentUserGroupLeader || isHaveRoleTaskManagement || isAssignedToMe
                requireView().findViewById<MaterialButton>(R.id.button_complete).run {
                    visibility = if (showButtonComplete) VISIBLE else GONE
                }
                // The complete button's enabled state is worked out only when the button is
                // visible.
                if (showButtonComplete) {
                    task?.let { enableCompleteButtonWithStatusAndLineItems(it) }
                }

                checkAndVisibleSectionLayout()
            } else if (hasGroupOnly) {
                requireView().findViewById<MaterialButton>(R.id.button_assign).run {
                    text = getString(R.string.assign_task)
                    visibility = if (isCurrentUserGroupLeader || isHaveRoleTaskManagement) VISIBLE else GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).run {
                    visibility =
                        if (isCurrentUserGroupLeader || isCurrentUserGroupMember) VISIBLE else GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_decline).run {
                    visibility =
                        if (isHaveRoleTaskManagement || isCurrentUserGroupLeader) VISIBLE else GONE
                }
                checkAndVisibleSectionLayout()
            } else {
                hideAssignButton()
            }

            // The listener is set even when the button is hidden. It captures the role flags and
            // task as they were when the buttons were laid out.
            requireView().findViewById<MaterialButton>(R.id.button_assign).run {
                setOnClickListener(
                    AssignButtonClickListener(
                        isCurrentUserGroupLeader = isCurrentUserGroupLeader,
                        taskDetailsFragment = this@TaskDetailsFragment,
                        task = task,
                        hasGroupAndUserAssigned = hasGroupAndUserAssigned,
                        isHaveRoleTaskManagement = isHaveRoleTaskManagement,
                        hasGroupOnly = hasGroupOnly,
                    )
                )
            }
            requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).run {
                setOnClickListener {
                    // Re-reads the task at click time, so a task that changed after layout is the
                    // one updated.
                    val task = taskDetailsViewModel.task.value?.clone()
                    task?.apply {
                        assignedTo = internalStorage.getUserId()
                        taskDetailsViewModel.updateTask(task)
                    }
                }
            }
        } ?: hideAssignButton()

        // Runs on every path that gets past the two early returns, including the path with no
        // group.
        checkAndDisplayLayoutSection()
    }

    internal fun displayAssignTaskScreen() {
        val task = taskDetailsViewModel.task.value?.clone()
        // The dialog opens only when the task's group is found in the assigned internal group
        // list. Otherwise nothing happens.
        task?.let { task ->
            val internalGroup = taskDetailsViewModel.assignedInternalGroup?.clone()
            val currentAssigned = internalGroup?.internalGroups?.find {
                it.id != null && it.id == task.assignedToGroupId
            }
            val employees = ArrayList<InternalUserQueryResult>()
            internalGroup?.let { group ->
                currentAssigned?.let {
                    employees.clear()
                    employees.addAll(currentAssigned.internalGroupUsers.map {
                        InternalUserQueryResult().apply {
                            id = it.userId
                            fullName = it.fullName
                            workload = it.workload
                        }
                    })
                    // Replaces the group's contents with the users of the task's group alone, so
                    // the dialog lists only those users.
                    group.internalGroups.clear()
                    group.internalUsers.clear()
                    group.internalUsers.addAll(employees)

                    var initAssigneeToList = if (task.assignedTo == null) {
                        // An unassigned task preselects the entry named "Unassigned". If no such
                        // entry exists, nothing is preselected.
                        employees.find { it.fullName == "Unassigned" }
                    } else {
                        employees.find {
                            task.assignedTo == it.id
                        }
                    }
                    initAssigneeToList?.select = true
                    AssigneeToListDialogFragment.newInstance(
                        internalGroup = group,
                        initAssigned = initAssigneeToList,
                        callback = AssignTaskListener(
                            group,
                            task,
                            this@TaskDetailsFragment,
                        )
                    ).show(
                        parentFragmentManager, "AssigneeToListDialogFragment"
                    )
                }
            }
        }
    }

    private fun hideAssignButton() {
        requireView().findViewById<MaterialButton>(R.id.button_assign).visibility = GONE
        requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).visibility = GONE
    }

    private fun openMessageScreenIfNeed(reconTaskQueryResult: ReconTaskQueryResult) {
        val vehicle = reconTaskQueryResult.vehicle
        val vehicleId = reconTaskQueryResult.vehicleId
        val taskId = reconTaskQueryResult.id
        val vin = reconTaskQueryResult.vehicle?.vin
        val stockNumber = vehicle?.stockNumber
        val yearMakeModel = vehicle?.let {
            VehicleTextHelper.getYearMakeModelOnlyAsString(it).toString()
        }
        val odometerText = vehicle?.let {
            VehicleTextHelper.getOdometerTextShort(requireContext(), it).toString()
        }
        val assignedType = reconTaskQueryResult.reconTaskTypeName

        // Navigation needs the pending flag and every argument to be non-null. If any is missing,
        // the flag stays set so a later call can still navigate.
        if (needOpenMessageScreen == true && vehicleId != null && taskId != null && vin != null &&
            stockNumber != null && yearMakeModel != null && odometerText != null && assignedType != null) {

            val directions = TaskDetailsFragmentDirections.actionTaskDetailsFragmentToCommentsListFragment(
                vehicleId.toString(),
                taskId.toString(),
                vin,
                stockNumber,
                yearMakeModel,
                odometerText,
                false,
                assignedType
            )
            findNavController().navigate(directions)
            // Clearing the flag makes the message screen open at most once per request.
            needOpenMessageScreen = null
        }
    }
}
