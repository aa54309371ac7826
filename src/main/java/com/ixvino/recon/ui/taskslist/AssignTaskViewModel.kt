/*
 * Holds a task and its assignee groups, and marks the task's group and that group's matching users
 * as selected so the current assignment shows as chosen.
 */
package com.ixvino.recon.ui.taskslist

import androidx.lifecycle.ViewModel

import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult

import java.util.UUID

import javax.inject.Inject

class AssignTaskViewModel @Inject constructor(
) : ViewModel() {

    var task: ReconTaskQueryResult? = null

    var assignedInternalGroup: AssigneeQueryResult? = null

    /**
     * Defaults read the current task. Returns null when the group id is null or no group matches;
     * with repeated ids the last match wins.
     */
    fun findAssigneeUser(
        groupsId: UUID? = task?.assignedToGroupId,
        userId: UUID? = task?.assignedTo
    ): InternalGroupQueryResult? {
        groupsId?.let {
            val assignee =
                assignedInternalGroup?.internalGroups?.lastOrNull { it.id == groupsId }

            assignee?.let {
                assignee.isSelect = true

                userId?.let {
                    assignee.internalGroupUsers.filter { it.userId == userId }.forEach { it.isSelect = true }
                }

                return assignee
            }
        }

        return null
    }
}
