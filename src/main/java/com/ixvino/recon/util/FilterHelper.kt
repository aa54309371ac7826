/*
 * Builds the sort-and-filter lists for the recon screens and turns the checked state of their
 * options into API values and assignment DTOs. Lists come either from the caller or from a default
 * assembled from a base list, task types and assignees. Before either is cloned,
 * checkNeedsApprovalByLD adds or removes the NEEDSAPPROVAL status under the task-progress filter
 * according to LaunchDarklyHelper flags. The converters then read isCheck on options to produce
 * string lists or technician and group DTOs. Many methods here change the passed lists or their
 * items in place rather than working on copies.
 */
package com.ixvino.recon.util

import android.content.Context
import com.ixvino.recon.data.model.ParentAssignedCustom
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.data.model.TypeOfQuery
import com.ixvino.recon.gen.models.AssignedToGroupFilterDto
import com.ixvino.recon.gen.models.AssignedToTechnicianFilterDto
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository
import java.util.UUID

/**
 * Stateless singleton: every method works only on its arguments and the LaunchDarklyHelper flags,
 * so calls can be made in any order.
 */
object FilterHelper {

    /**
     * Returns the first entry whose type equals the TASK_PROGRESS nameId, or null for a null list
     * or no match; later entries of that type are never seen.
     */
    fun getItemTaskProgressFilter(listSortAndFilter: ArrayList<SortAndFilter>?): SortAndFilter? {
        listSortAndFilter?.let {
            for (item in listSortAndFilter) {
                if (item.typeSortAndFilter == ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Looks only in the first task-progress entry and returns its first status option whose
     * nameApi is the NEEDSAPPROVAL enum name; null when that entry, its listStatus or the option
     * is missing.
     */
    fun getItemNeedsApproval(listSortAndFilter: ArrayList<SortAndFilter>): SortAndFilter? {
        getItemTaskProgressFilter(listSortAndFilter)?.let {
            if (it.listStatus != null) {
                for (item in it.listStatus!!) {
                    if (item.nameApi == ReconTasksRepository.TaskProgressOption.NEEDSAPPROVAL.name) {
                        return item
                    }
                }
            }
        }
        return null
    }



    /**
     * Appends an unchecked NEEDSAPPROVAL option whose label depends on reconApproveButton, while
     * nameApi stays the NEEDSAPPROVAL name so getItemNeedsApproval and convertDataFilter still
     * recognise it. It adds without looking for an existing one, so callers check first, as
     * checkNeedsApprovalByLD does. Nothing happens if there is no task-progress entry or its
     * listStatus is null.
     */
    fun addNeedsApproval(context: Context, listSortAndFilter: ArrayList<SortAndFilter>) {
        getItemTaskProgressFilter(listSortAndFilter)?.let {
            it.listStatus?.add(SortAndFilter(
                ReconTasksRepository.TaskProgressOption.NEEDSAPPROVAL.name,
                if (LaunchDarklyHelper.reconApproveButton) {
                    context.getString(ReconTasksRepository.TaskProgressOption.PENDDING_APPROVAL.nameId)
                } else {
                    context.getString(ReconTasksRepository.TaskProgressOption.NEEDSAPPROVAL.nameId)
                },
                false,
                typeOfQuery = TypeOfQuery.RECON_TASK_PROGRESS
            ))
        }
    }

    /**
     * Keeps the option in step with reconApprovalWorkflow: added once when the flag is on, removed
     * when it is off. The passed list is changed in place and the same instance is returned, so
     * repeated calls leave at most one such option.
     */
    fun checkNeedsApprovalByLD(context: Context, listSortAndFilter: ArrayList<SortAndFilter>): ArrayList<SortAndFilter> {
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            if (getItemNeedsApproval(listSortAndFilter) == null) {
                addNeedsApproval(context, listSortAndFilter)
            }
        } else {
            // The option is removed from the listStatus of the same task-progress entry it was
            // found in.
            getItemNeedsApproval(listSortAndFilter)?.let {
                getItemTaskProgressFilter(listSortAndFilter)?.let { itemTaskProgress ->
                    itemTaskProgress.listStatus?.remove(it)
                }
            }
        }
        return listSortAndFilter
    }

    /**
     * Returns null for an empty list.
     */
    fun convertDataFilter(type: Int, typeOfQuery: TypeOfQuery? = null, listSortAndFilter: ArrayList<SortAndFilter>): List<String>? {
        if (listSortAndFilter.isEmpty()) {
            return null
        }
        // Stays null when no entry of the requested type exists at index 1 or later.
        var result: List<String>? = null
        // Index 0 is skipped; the last filter of the given type decides the result
        for (i in 1 until listSortAndFilter.size) {
            listSortAndFilter.getOrNull(i)?.let { item ->
                if (item.typeSortAndFilter == type) {
                    // Keeps options whose typeOfQuery matches, or all when typeOfQuery is null,
                    // then keeps the nameApi of checked ones; NEEDSAPPROVAL survives only while
                    // reconApprovalWorkflow is on. Example: [A checked, B unchecked, NEEDSAPPROVAL
                    // checked] gives ["A"] with the flag off and ["A", "NEEDSAPPROVAL"] with it
                    // on. A matching entry with a null listStatus sets result back to null.
                    result = listSortAndFilter.getOrNull(i)?.listStatus?.filter {
                        typeOfQuery == null || it.typeOfQuery == typeOfQuery
                    }?.map {
                        if (it.isCheck) {
                            if (it.nameApi == ReconTasksRepository.TaskProgressOption.NEEDSAPPROVAL.name) {
                                if (LaunchDarklyHelper.reconApprovalWorkflow) {
                                    it.nameApi
                                } else {
                                    null
                                }
                            } else {
                                it.nameApi
                            }
                        } else {
                            null
                        }
                    }?.filterNotNull()
                }

            }
        }

        return result
    }

    /**
     * Chooses between the caller's list and a freshly built default, and returns a new ArrayList
     * in either case, so adding or removing entries on the result leaves the inputs alone.
     */
    fun getDefaultSortAndFilter(
        context: Context,
        listSortAndFilter: ArrayList<SortAndFilter>?,
        listSortAndFilterDefault: ArrayList<SortAndFilter>?,
        taskTypesList: List<ReconTaskTypeQueryResult>,
        isDisplayAssignee: Boolean,
        assigneesList: List<UserQueryResult>,
        accessToken: String?,
        typeScreenFilter: TypeScreenFilter
    ): ArrayList<SortAndFilter> {
        // Runs first so the caller's own list gets the NEEDSAPPROVAL change before it is copied;
        // the default list is not passed through this check.
        listSortAndFilter?.let { checkNeedsApprovalByLD(context, it) }
        val newSortAndFilters = when {
            // A null or empty caller list both fall back to the default built from the base list,
            // task types and assignees.
            listSortAndFilter == null -> arrayListOf<SortAndFilter>().apply {
                addAll(
                    getDataFilterDefault(context, listSortAndFilterDefault, taskTypesList, isDisplayAssignee, assigneesList, accessToken, typeScreenFilter)
                        .map {
                            it.clone()
                        }
                )
            }
            listSortAndFilter.isEmpty() -> arrayListOf<SortAndFilter>().apply {
                addAll(
                    getDataFilterDefault(context, listSortAndFilterDefault, taskTypesList, isDisplayAssignee, assigneesList, accessToken, typeScreenFilter)
                        .map {
                            it.clone()
                        }
                )
            }
            else -> arrayListOf<SortAndFilter>().apply {
                addAll(
                    listSortAndFilter
                        .map {
                            it.clone()
                        }
                )
            }
        }
        return newSortAndFilters
    }

    /**
     * Starts from a copy of listFilter and inserts the task-type filter at index 2 and the
     * assignee filter at index 4, or appends each when the list is too short. Example: base
     * [s0..s4] gives [s0, s1, T, s2, A, s3, s4]; base [s0, s1] gives [s0, s1, T, A], so with
     * enough entries the two filters land at the same positions.
     */
    fun getDataFilterDefault(
        context: Context,
        listFilter: ArrayList<SortAndFilter>?,
        taskTypesList: List<ReconTaskTypeQueryResult>,
        isDisplayAssignee: Boolean,
        assigneesList: List<UserQueryResult>,
        accessToken: String?,
        typeScreenFilter: TypeScreenFilter
    ): ArrayList<SortAndFilter> {
        val filterDataSource = arrayListOf<SortAndFilter>()
        if (listFilter != null) {
            filterDataSource.addAll(listFilter)
        }
        SortAndFilter.convertTaskTypeListToFilterModel(taskTypesList, context).let {
            if (filterDataSource.size > 2) {
                filterDataSource.add(2, it)
            } else {
                filterDataSource.add(it)
            }
        }

        if (isDisplayAssignee) {
            // The Boolean argument is true only on the tasks screen.
            SortAndFilter.convertAssigneeListToFilterModel(assigneesList, accessToken, typeScreenFilter == TypeScreenFilter.TASKS_SCREEN, context).let {
                if (filterDataSource.size > 4) {
                    filterDataSource.add(4, it)
                } else {
                    filterDataSource.add(it)
                }
            }

        }
        return filterDataSource
    }

    /**
     * Same choice as getDefaultSortAndFilter, but the default is built from one
     * AssigneeQueryResult and can also carry a group filter.
     */
    fun getDefaultSortAndFilterFuture(
        context: Context,
        listSortAndFilter: ArrayList<SortAndFilter>?,
        listSortAndFilterDefault: ArrayList<SortAndFilter>?,
        taskTypesList: List<ReconTaskTypeQueryResult>,
        isDisplayAssignee: Boolean,
        assigneeInternal: AssigneeQueryResult?,
        accessToken: String?,
        typeScreenFilter: TypeScreenFilter
    ): ArrayList<SortAndFilter> {
        listSortAndFilter?.let { checkNeedsApprovalByLD(context, it) }
        val newSortAndFilters = when {
            listSortAndFilter == null -> {
                arrayListOf<SortAndFilter>().apply {
                    addAll(
                        getDataFilterDefaultFuture(context,
                            listSortAndFilterDefault, taskTypesList, isDisplayAssignee, assigneeInternal, accessToken, typeScreenFilter
                            ).map {
                            it.clone()
                        }
                    )
                }
            }
            listSortAndFilter.isEmpty() -> {
                arrayListOf<SortAndFilter>().apply {
                    addAll(
                        getDataFilterDefaultFuture(context,
                            listSortAndFilterDefault, taskTypesList, isDisplayAssignee, assigneeInternal, accessToken, typeScreenFilter
                            ).map {
                            it.clone()
                        }
                    )
                }
            }
            else -> {
                arrayListOf<SortAndFilter>().apply {
                    addAll(
                        listSortAndFilter
                            .map {
                            it.clone()
                        }
                    )
                }
            }
        }
        return newSortAndFilters
    }

    fun getDataFilterDefaultFuture(
        context: Context,
        listFilter: ArrayList<SortAndFilter>?,
        taskTypesList: List<ReconTaskTypeQueryResult>,
        isDisplayAssignee: Boolean,
        assigneeInternal: AssigneeQueryResult?,
        accessToken: String?,
        typeScreenFilter: TypeScreenFilter
    ): ArrayList<SortAndFilter> {
        val filterDataSource = arrayListOf<SortAndFilter>()
        // When assigneeInternal is null the result is empty: neither listFilter nor the task-type
        // filter is added.
        assigneeInternal?.let { assigneeQueryResult ->
            if (listFilter != null) { filterDataSource.addAll(listFilter) }
            SortAndFilter.convertTaskTypeListToFilterModel(taskTypesList, context).let {
                if (filterDataSource.size > 2) { filterDataSource.add(2, it) } else { filterDataSource.add(it) }
            }

            if (isDisplayAssignee) {
                SortAndFilter.convertAssigneeListToFilterModelFuture(
                    assigneeQueryResult,
                    accessToken,
                    typeScreenFilter == TypeScreenFilter.TASKS_SCREEN,
                    context).let {
                    if (filterDataSource.size > 4) { filterDataSource.add(4, it) } else { filterDataSource.add(it) }
                }
                // The group filter needs a non-empty internalGroups list and a non-null token; if
                // convertInternalGroupUserToDataFilter yields null, nothing is added.
                if (!assigneeQueryResult.internalGroups.isNullOrEmpty()) {
                    accessToken?.let { token ->
                        SortAndFilter.convertInternalGroupUserToDataFilter(
                            assigneeQueryResult,
                            context,
                            token,
                            typeScreenFilter == TypeScreenFilter.TASKS_SCREEN
                        )
                    }?.let {
                        // Goes to index 5, just after the assignee filter, when the list has more
                        // than five entries.
                        if (filterDataSource.size > 5) { filterDataSource.add(5, it) } else { filterDataSource.add(it) }
                    }
                }
            }
        }
        return filterDataSource
    }

    /**
     * Counts checked optional items; 0 for a null parent or a null option list.
     */
    fun checkMemberSelected(children: ParentAssignedCustom?): Int {
        return children?.optionalItem?.filter { it.isCheck }?.size ?:0
    }

    /**
     * Emits one DTO per parent that is checked or has at least one checked option; others are
     * skipped. The returned list holds no nulls despite its element type.
     */
    fun convertAssignedToTechnicial(listAssigend: List<ParentAssignedCustom>?): List<AssignedToTechnicianFilterDto?> {
        val listAssigned = arrayListOf<AssignedToTechnicianFilterDto?>()
        listAssigend?.let { data ->
            for (item in data) {
                if (item.isCheck || checkMemberSelected(item) > 0) {
                    val assignedToTechnicianFilterDto = AssignedToTechnicianFilterDto()
                    // Null when the row has no userQueryResult.
                    assignedToTechnicianFilterDto.assignedTo = item.userQueryResult?.id
                    val optionalList = item.optionalItem
                    if (optionalList != null) {
                        for (itemOptions in optionalList) {
                            // Only options named Assigned_Directly and Assigned_Thru set flags; an
                            // empty, non-null option list sets neither, leaving the DTO's own
                            // values.
                            if (itemOptions.nameApi == "Assigned_Directly") {
                                assignedToTechnicianFilterDto.assignedDirectly = itemOptions.isCheck
                            }
                            if (itemOptions.nameApi == "Assigned_Thru") {
                                assignedToTechnicianFilterDto.assignedThruGroup = itemOptions.isCheck
                            }
                        }
                    } else {
                        // With no option list at all, the user counts as assigned directly, and
                        // assignedThruGroup is left unset.
                        assignedToTechnicianFilterDto.assignedDirectly = true
                    }
                    listAssigned.add(assignedToTechnicianFilterDto)

                }
            }
        }
        return listAssigned
    }

    /**
     * One DTO per group that is checked or has a checked option. Example: options [Unassigned
     * checked, m1 checked with id u1, m2 unchecked] give unassigned = true and assignedToMembers =
     * [u1].
     */
    fun convertAssignedToGroups(groups: List<ParentAssignedCustom>?): List<AssignedToGroupFilterDto> {
        val listAssignedGroups = arrayListOf<AssignedToGroupFilterDto?>()
        groups?.let { data ->
            for (item in data) {

                if (item.isCheck || checkMemberSelected(item) > 0) {
                    val groupAssingedFillterDto = AssignedToGroupFilterDto()
                    groupAssingedFillterDto.assignedToGroup = item.userQueryResult?.id
                    val listButton = ArrayList<UUID>()
                    val assigned = item.optionalItem
                    assigned?.let {
                        it.forEach { option ->
                            if (option.nameDisplay == "Unassigned") {
                                groupAssingedFillterDto.unassigned = option.isCheck
                            } else {
                                if (option.isCheck) {
                                    // Checked members without an id are dropped.
                                    option.id?.let { uuid ->
                                        listButton.add(uuid)
                                    }
                                }
                            }
                        }
                    }
                    groupAssingedFillterDto.assignedToMembers = listButton.toList()
                    listAssignedGroups.add(groupAssingedFillterDto)
                }
            }
        }

        // Only changes the element type, since every added DTO is non-null.
        return listAssignedGroups.filterNotNull()
    }

    /**
     * Returns the first entry of the given type, including index 0, unlike convertDataFilter,
     * which skips index 0 and takes the last match.
     */
    fun getDataFilterByType(type: Int, listSortAndFilter: ArrayList<SortAndFilter>?): SortAndFilter? {
        listSortAndFilter?.let {
            for (item in it) {
                if (item.typeSortAndFilter == type) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Builds a single DTO for the user whose id comes from the token's recon_user_id claim. Any
     * exception on the way, including the one the !! raises when no UUID comes back, makes the
     * method return null instead of a list.
     */
    fun getAssignedTechnicialDefault(accessToken: String?, isExit: Boolean): List<AssignedToTechnicianFilterDto?>? {
        return try {
            val dto = AssignedToTechnicianFilterDto()
            dto.assignedTo = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(accessToken)?.recon_user_id)!!
            dto.assignedThruGroup = isExit
            dto.assignedDirectly = true
            listOf(dto)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Rows are matched by userQueryResult id, so two rows that both lack an id count as the same
     * row; the options of the matching row are never touched.
     */
    fun selectAllUnassigned(
        children: ParentAssignedCustom,
        isSelect: Boolean,
        listGroup: List<ParentAssignedCustom>?
    ) {
        listGroup?.let { data ->
            for (parent in data) {
                // Selecting checks every row and also the Unassigned option of every other row.
                if (isSelect) {
                    if (parent.userQueryResult?.id == children.userQueryResult?.id) {
                        parent.isCheck = true
                    } else {
                        parent.isCheck = true
                        parent.optionalItem?.let {
                            for (option in it) {
                                if (option.nameApi == "Unassigned") {
                                    option.isCheck = true
                                }
                            }
                        }
                    }
                } else {
                    if (parent.userQueryResult?.id == children.userQueryResult?.id) {
                        parent.isCheck = false
                    } else {
                        parent.optionalItem?.let {
                            for (option in it) {
                                if (option.nameApi == "Unassigned") {
                                    option.isCheck = false
                                }
                            }
                        }
                    }
                    // Recomputes isCheck from checked options for every row, including the
                    // matching one, so a row with checked options stays checked even after the
                    // assignment to false above.
                    parent.isCheck = (parent.optionalItem?.filter { it.isCheck }?.size ?:0) > 0
                }
            }
        }
    }

    /**
     * Collapses every row of the first ASSIGNEE_TO entry and the first GROUP_ASSIGNEE entry; later
     * entries of those types keep their expand state.
     */
    fun resetExpandOnAssignedAndGroups(list: List<SortAndFilter>?) {
        list?.let {
            var itemAssignedTo: SortAndFilter? = null
            var itemGroup: SortAndFilter? = null
            for (item in it) {
                if (itemAssignedTo == null && item.typeSortAndFilter == ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId) {
                    itemAssignedTo = item
                }
                if (itemGroup == null && item.typeSortAndFilter == ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId) {
                    itemGroup = item
                }
            }
            val listAssingedTo = itemAssignedTo?.listAssigneeTo
            listAssingedTo?.let {
                for (item in it) {
                    item.isExpand = false
                }
            }
            val listGroup = itemGroup?.listGroup
            listGroup?.let {
                for (item in it) {
                    item.isExpand = false
                }
            }
        }
    }

    /**
     * Converters receive only whether this equals TASKS_SCREEN.
     */
    enum class TypeScreenFilter {
        VEHICLES_SCREEN,
        TASKS_SCREEN
    }

    /**
     * Scans every group's users for a matching userId; false when internalGroups is null or has no
     * match.
     */
    fun isExistInGroup(internalUsers: AssigneeQueryResult, id: UUID): Boolean {
        internalUsers.internalGroups?.let { list ->
            for (item in list) {
                for (user in item.internalGroupUsers) {
                    if (id == user.userId) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
