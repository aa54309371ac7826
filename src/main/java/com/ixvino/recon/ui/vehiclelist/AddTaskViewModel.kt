/*
 * Backs the add or edit task dialog by loading task types and assignees from the repositories and
 * caching each successful list. Each load feeds a MediatorLiveData that receives every Result (in
 * progress, success or failure), while the cached lists change only on success. The init block
 * reads the reconInternalGroups flag once and loads either internal groups into
 * assignedInternalGroup or a flat user list into assigneesList. The position lookups index into
 * taskTypesList, so getTaskTypes must have succeeded before they are called.
 */
package com.ixvino.recon.ui.vehiclelist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTaskTypesRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.extensions.sortAlphabetForMemberOfGroup

import java.util.UUID

import javax.inject.Inject

class AddTaskViewModel @Inject constructor(
    private val reconTaskTypesRepository: ReconTaskTypesRepository,
    usersRepository: UsersRepository,
    private val internalStorage: InternalStorage
) : ViewModel() {
    val taskTypesCallResult = MediatorLiveData<Result<List<ReconTaskTypeQueryResult>>>()
    val assignedToCallResult = MediatorLiveData<Result<List<UserQueryResult>>>()
    var taskTypesSelectedPosition: Int? = null
    var assignedToSelectedPosition: Int? = null
    var taskTypesList: List<ReconTaskTypeQueryResult> = emptyList()
    var assigneesListMap: Map<String, UserQueryResult> = mapOf()
    /**
     * The setter rebuilds assigneesListMap keyed by fullName; with duplicate full names the map
     * keeps the later user.
     */
    var assigneesList: List<UserQueryResult> = emptyList()
        set(value) {
            field = value
            assigneesListMap = value.associateBy { it.fullName }
        }
    val assignedInternalGroupCallResult = MediatorLiveData<Result<AssigneeQueryResult>>()

    /**
     * Stays an empty default until the internal group load succeeds, and findAssigneeUser searches
     * only this object.
     */
    var assignedInternalGroup = AssigneeQueryResult()

    //common
    var isUpdatedTaskType = false

    init {


        // Only one of the two assignee results ever gets a source, so the other never receives a
        // value in this instance.
        if (LaunchDarklyHelper.reconInternalGroups) {
            // get assigned to internal group list
            assignedInternalGroupCallResult.addSource(
                usersRepository.usersGetAssignees(internalStorage.dealerId?.let { UUID.fromString(it) })
            ) { result ->
                when (result) {
                    is Result.Success -> {
                        val assign = result.data
                        // Sorting is done on the loaded object before the helper builds
                        // assignedInternalGroup from it.
                        assign.sortAlphabetForMemberOfGroup()
                        assignedInternalGroup = AssigneeUserHelper.addFirstPositionInternalGroup(AssigneeUserHelper.ADD_EDIT_TASK_TYPE, assign)
                    }
                    else -> {}
                }


                // The value is posted after the state update, so observers already see the new
                // assignedInternalGroup.
                assignedInternalGroupCallResult.value = result
            }
        } else {
            // get assigned to list
            assignedToCallResult.addSource(
                usersRepository.getUsers(
                    internalStorage.dealerId,
                    ReconFeatures.TASKS_WORK_OWN
                )
            ) { result ->
                if (result is Result.Success) {
                    assigneesList = result.data
                }
                assignedToCallResult.value = result
            }
        }
    }

    /**
     * currentTaskTypeId keeps the edited task's own type in the list even when that type is
     * scheduled for deletion.
     */
    fun getTaskTypes(currentTaskTypeId: UUID? = null) {
        // get task types list
        taskTypesCallResult.addSource(
            reconTaskTypesRepository.getReconTaskTypes(internalStorage.dealerId)
        ) { result ->
            if (result is Result.Success) {
                taskTypesList = filterDeletedTaskTypes(result.data, currentTaskTypeId)
            }
            taskTypesCallResult.value = result
        }
    }

    /**
     * Keeps the input order. Example: A (scheduled), B, C (scheduled, id equals currentTaskTypeId)
     * gives [B, C]; with a null current id it gives [B].
     */
    private fun filterDeletedTaskTypes(list: List<ReconTaskTypeQueryResult>, currentTaskTypeId: UUID? = null): List<ReconTaskTypeQueryResult> = list.fold(arrayListOf()) { result, reconTaskTypeQueryResult ->
        // if task type is scheduled for deletion and is not the current one
        if (reconTaskTypeQueryResult.isScheduledForDeletion && currentTaskTypeId != reconTaskTypeQueryResult.id) {
            // skip it
        } else {
            // else add all others
            result.add(reconTaskTypeQueryResult)
        }
        result
    }

    /**
     * True while the task type load or the flat assignee load reports InProgress.
     */
    fun isLoading() =
        taskTypesCallResult.value is Result.InProgress ||
                assignedToCallResult.value is Result.InProgress

    // Find the task type's first assignee on assigneesList and return its position
    fun findAssigneePosition(taskTypePosition: Int) =
        taskTypesList[taskTypePosition].assignees.takeIf { it.isNotEmpty() }?.first()
            ?.let { foundAssignee ->
                val assignedTo = assigneesList.find { foundAssignee.userId == it.id }

                // Null when the task type has no assignees or its first assignee's userId is not
                // in assigneesList; indexOf returns the first equal entry.
                assignedTo?.let { assigneesList.indexOf(it) }
            }

    /**
     * Uses only the first assignee of the task type and returns whatever the group and user lookup
     * returns.
     */
    fun findAssigneeUser(taskTypePosition: Int): Any? {
        val assigneeUserQueryResult = taskTypesList[taskTypePosition].assignees.takeIf {it.isNotEmpty()}?.first()
        assigneeUserQueryResult?.let { assignee ->
            return findAssigneeUser(assignee.assignedToGroupId, assignee.userId)
        }

        return null
    }

    /**
     * Returns a group, a user or null, and sets selection flags in place inside
     * assignedInternalGroup; nothing here clears earlier flags.
     */
    fun findAssigneeUser(groupsId: UUID? = null, userId: UUID? = null): Any? {
        if (groupsId != null) {
            val assigneeGroup = assignedInternalGroup.internalGroups.findLast { it.id == groupsId }

            // A found group wins even when userId matches no member; only matching members are
            // flagged. With duplicate ids, findLast picks the last match.
            if (assigneeGroup != null) {
                assigneeGroup.isSelect = true

                if (userId != null) {
                    assigneeGroup.internalGroupUsers.forEach { member ->
                        if (member.userId == userId) {
                            member.isSelect = true
                        }
                    }
                }

                return assigneeGroup
            }
        }

        // Reached when no group id was given or that group was not found, and falls back to a
        // direct user match.
        if (userId != null) {
            val assigneeUser =
                assignedInternalGroup.internalUsers.findLast { it.id == userId }
            if (assigneeUser != null) {
                assigneeUser.select = true

                return assigneeUser
            }
        }
        return null
    }

    // Find assignee on assigneesList and return its position
    fun findAssigneePosition(assigneeId: UUID) =
        assigneesList.indexOfFirst { assigneeId == it.id }.takeIf { it >= 0 }

    // Find taskType on taskTypesList and return its position
    fun findTaskTypePosition(taskTypeId: UUID) =
        taskTypesList.indexOfFirst { taskTypeId == it.id }.takeIf { it >= 0 }
}
