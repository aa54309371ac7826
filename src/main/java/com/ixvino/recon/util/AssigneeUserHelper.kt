/*
 * Prepares assignee data for list screens: deep-copies results, inserts a synthetic Unassigned
 * user into each internal group, and derives its workload from group totals. It also formats
 * workload text, colours highlighted rows and reports whether anything is selected. The insertion
 * mutates the passed object, and its position in each group depends on the type constant.
 */
package com.ixvino.recon.util

import android.content.res.Resources
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.AssigneeWorkload
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.InternalGroupUserQueryResult
import com.google.gson.Gson

import java.util.UUID

object AssigneeUserHelper {
    const val ADD_EDIT_TASK_TYPE = 1
    const val FILTER_TYPE = 2

    /**
     * Round-trips through JSON to produce a deep copy, so edits such as inserting Unassigned leave
     * the original untouched.
     */
    fun cloneAssigneeToUserQueryResult(assigneeQueryResult: AssigneeQueryResult): AssigneeQueryResult =
            Gson().let { gson ->
                gson.fromJson(gson.toJson(assigneeQueryResult), AssigneeQueryResult::class.java)
            }

    /**
     * Mutates each group in place and returns the same object; a null internalGroups list returns
     * it unchanged.
     */
    fun addFirstPositionInternalGroup(type: Int, assigneeQueryResult: AssigneeQueryResult): AssigneeQueryResult {
        assigneeQueryResult.internalGroups?.let {
            it.forEach { user ->
                if (type == ADD_EDIT_TASK_TYPE) {
                    // For the add/edit type, the entry is prepended with no userId;
                    // getUnassignedItemByInternalGroup finds it by index 0.
                    user.internalGroupUsers.add(0, InternalGroupUserQueryResult().apply {
                        fullName = "Unassigned"
                        // Computed before the add, so the new entry is not yet in the list being
                        // summed.
                        workload = getUnassignedWorkload(user)
                        isSelect = false
                    })
                } else {
                    // For any other type, users are sorted case-insensitively by name, and
                    // Unassigned is appended last with a random UUID.
                    if (user.internalGroupUsers.size > 1) {
                        user.internalGroupUsers.sortBy { it.fullName.toUpperCase() }
                    }

                    user.internalGroupUsers.add(InternalGroupUserQueryResult().apply {
                        userId = UUID.randomUUID()
                        fullName = "Unassigned"
                        workload = getUnassignedWorkload(user)
                        isSelect = false
                    })
                }
            }
        }
        return assigneeQueryResult
    }

    /**
     * Treats the group's totals minus what real users hold as the unassigned share. Example: group
     * active 10, user actives summing 7 including an Unassigned entry of 2, gives 7 − 2 = 5 held
     * by real users, so the result is 10 − 5 = 5.
     */
    fun getUnassignedWorkload(internalGroupQueryResult: InternalGroupQueryResult): AssigneeWorkload {
        val unassignedItemByInternalGroup = getUnassignedItemByInternalGroup(internalGroupQueryResult)
        val workLoad = internalGroupQueryResult.workload

        var activeWithoutUnassigned = internalGroupQueryResult.internalGroupUsers?.sumBy { it.workload?.active ?: 0 }
                ?: 0

        var pendingWithoutUnassigned = internalGroupQueryResult.internalGroupUsers?.sumBy { it.workload?.pending ?: 0 }
                ?: 0 - (unassignedItemByInternalGroup?.workload?.pending ?: 0)

        // Subtracts the existing Unassigned entry so its own counts are not treated as assigned
        // work.
        activeWithoutUnassigned -= unassignedItemByInternalGroup?.workload?.active ?: 0
        pendingWithoutUnassigned -= unassignedItemByInternalGroup?.workload?.pending ?: 0

        val activeResult = (workLoad?.active ?: 0) - (activeWithoutUnassigned)
        val pendingResult = (workLoad?.pending ?: 0) - (pendingWithoutUnassigned)
        // Negative results are clamped to zero.
        return AssigneeWorkload().apply {
            active = if (activeResult >= 0) activeResult else 0
            pending = if (pendingResult >= 0) pendingResult else 0
        }
    }

    /**
     * Only index 0 is checked, and only an exact "Unassigned" name matches.
     */
    fun getUnassignedItemByInternalGroup(internalGroupQueryResult: InternalGroupQueryResult): InternalGroupUserQueryResult? {
        val unassigned = internalGroupQueryResult.internalGroupUsers
                ?.getOrNull(0)
        return if (unassigned != null && unassigned.fullName == "Unassigned") {
            unassigned
        } else null
    }

    /**
     * A null workload, or one with both counts zero or null, shows the no-tasks string; otherwise
     * active and pending are formatted as strings.
     */
    fun displayWorkload(workload: AssigneeWorkload?, resources: Resources): String =
            workload?.let {
                when {
                    (it.active ?: 0) == 0 && (it.pending ?: 0) == 0 -> resources.getString(R.string.no_tasks)
                    else -> resources.getString(R.string.detail_number_task_user,
                            (it.active ?: 0).toString(),
                            (it.pending ?: 0).toString())
                }
            } ?: resources.getString(R.string.no_tasks)

    /**
     * Highlighted rows use the selected colour for both views; otherwise the title and workload
     * use separate colours.
     */
    fun highlightItem(title: TextView, viewWorkload: TextView, isHighlight: Boolean) {
        val textColorResIdName = if (isHighlight) R.color.sortFiltersSelected else R.color.documentNavyBlue
        val workloadColorResIdName = if (!isHighlight) R.color.documentGrayOne else R.color.sortFiltersSelected

        title.setTextColor(ContextCompat.getColor(title.context, textColorResIdName))
        viewWorkload.setTextColor(ContextCompat.getColor(viewWorkload.context, workloadColorResIdName))
    }

    /**
     * Returns true on the first selected group, group user or internal user; a null result gives
     * false.
     */
    fun highlightButton(assigneeQueryResult: AssigneeQueryResult?): Boolean {
        assigneeQueryResult?.apply {
            internalGroups?.forEach { internalGroupQueryResult ->
                if (internalGroupQueryResult.isSelect) return true

                internalGroupQueryResult.internalGroupUsers.forEach {
                    if (it.isSelect) {
                        return true
                    }
                }
            }
            internalUsers.forEach {
                if (it.isSelect) {
                    return true
                }
            }
        }
        return false
    }

    fun getDrawableAction(isExpanded: Boolean) =
            if (isExpanded) R.drawable.ic_bottom_to_top else R.drawable.ic_top_to_bottom
}
