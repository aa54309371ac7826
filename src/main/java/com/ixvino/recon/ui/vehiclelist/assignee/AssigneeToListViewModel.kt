/*
 * Holds one assignee list of internal groups and internal users, keeps a single selection across
 * both, and publishes each change through one LiveData. The selection methods change the given
 * result in place, clearing flags on everything else, and then post it. Search filters
 * originalAssigneeQueryResult into a new result that shares the same item objects, so flags set
 * while filtered also show up in the original. A blank query restores the original list, carries
 * the current selection over, and collapses the groups the search expanded.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.InternalGroupUserQueryResult
import com.ixvino.recon.gen.models.InternalUserQueryResult
import javax.inject.Inject

class AssigneeToListViewModel @Inject constructor() : ViewModel() {
    /**
     * The UI observes this; every public method except mappingData and getItemSelect posts its
     * outcome here, including null when it was given a null result.
     */
    var assigneeQueryResultLiveData: MutableLiveData<AssigneeQueryResult> = MutableLiveData()
    /**
     * Full, unfiltered list that search reads from; if it is null, a search posts an empty result.
     */
    var originalAssigneeQueryResult: AssigneeQueryResult? = null

    /**
     * Copies the selection state of highlightItem onto the item in result with the same id and
     * returns result itself. Other items keep their flags, so this does not enforce a single
     * selection.
     */
    fun mappingData(
        highlightItem: Any?,
        result: AssigneeQueryResult
    ):AssigneeQueryResult {
        highlightItem?.let {
            if (highlightItem is InternalUserQueryResult) {
                result.internalUsers.forEach {
                    if (it.id == highlightItem.id) {
                        it.isSelect = highlightItem.isSelect
                    }
                }
            } else {
                if (highlightItem is InternalGroupQueryResult) {
                    val internalGroupSelect: InternalGroupQueryResult = highlightItem
                    // A member chosen earlier decides whether the group keeps its own member
                    // selection or gets the default one.
                    val internalMemberGroupSelect = highlightItem.internalGroupUsers.firstOrNull { item ->
                        item.isSelect == true
                    }
                    result.internalGroups.forEach {
                        if (it.id == internalGroupSelect.id) {
                            it.isSelect = internalGroupSelect.isSelect
                            if(internalMemberGroupSelect != null){
                                // Replaces the result group's member list with the highlight's
                                // list object, so both groups then share the same list.
                                it.internalGroupUsers = internalGroupSelect.internalGroupUsers
                            } else {
                                // No member chosen yet: default to the first member of the group
                                internalGroupSelect.internalGroupUsers[0].isSelect = true
                                // This path expects the group to have at least one member, because
                                // the default marks index 0.
                                it.internalGroupUsers = internalGroupSelect.internalGroupUsers
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Finds the group by equality and copies its isExpand onto the item at that index. If the
     * group is not found, indexOf gives -1 and nothing changes, but the list is still posted.
     */
    fun collapseItemInternalGroup(itemExpand: InternalGroupQueryResult, assigneeQueryResult: AssigneeQueryResult?) {
        assigneeQueryResult?.let { assignee ->
            val index = assignee.internalGroups?.indexOf(itemExpand)
            assignee.internalGroups?.forEachIndexed { indexFor, item ->
                if (index != null && indexFor == index) {
                    item.isExpand = itemExpand.isExpand
                }
            }
        }
        assigneeQueryResultLiveData.postValue(assigneeQueryResult)
    }

    /**
     * Makes itemSelect the only selected entry: with groups [A, B] and B chosen, B and its first
     * member are selected, A and all of A's members are cleared, and every internal user is
     * deselected.
     */
    fun selectInternalGroup(itemSelect: InternalGroupQueryResult, assigneeQueryResult: AssigneeQueryResult?) {
        assigneeQueryResult?.let { assignee ->
            val index = assignee.internalGroups.indexOf(itemSelect)
            assignee.internalGroups.forEachIndexed { indexFor, item ->
                item.isSelect = indexFor == index
                item.internalGroupUsers.forEachIndexed { userIndex, user ->
                    user.isSelect = userIndex == 0 && indexFor == index
                }
            }
            assignee.internalUsers.forEach { item ->
                item.isSelect = false
            }
        }
        assigneeQueryResultLiveData.postValue(assigneeQueryResult)
    }

    /**
     * Copies the group's and the member's isSelect from the arguments, so passing a deselected
     * member clears it. All other members, all other groups and all users are cleared.
     */
    fun selectMemberOfInternalGroup(
        internal: InternalGroupQueryResult,
        item: InternalGroupUserQueryResult,
        assigneeQueryResult: AssigneeQueryResult?
    ) {
        assigneeQueryResult?.let { assignee ->
            assignee.internalGroups?.forEachIndexed { index, itemGroup ->
                if (index == assignee.internalGroups.indexOf(internal)) {
                    itemGroup.isSelect = internal.isSelect
                    itemGroup.internalGroupUsers.forEachIndexed { indexMember, member ->
                        if (indexMember == itemGroup.internalGroupUsers.indexOf(item)) {
                            member.isSelect = item.isSelect
                        } else {
                            member.isSelect = false
                        }
                    }
                } else {
                    itemGroup.isSelect = false
                    itemGroup.internalGroupUsers.forEach { it.isSelect = false }
                }
            }

            assignee.internalUsers?.forEach { item ->
                item.isSelect = false
            }
        }
        assigneeQueryResultLiveData.postValue(assigneeQueryResult)
    }

    /**
     * With users [u1, u2] and u2 chosen, only u2 stays selected, and every group and group member
     * is cleared. An unknown user gives index -1 and clears everything.
     */
    fun selectInternalUser(itemSelect: InternalUserQueryResult, assigneeQueryResult: AssigneeQueryResult?) {
        assigneeQueryResult?.let { assignee ->
            val index = assignee.internalUsers.indexOf(itemSelect)
            assignee.internalUsers?.forEachIndexed { indexFor, item ->
                item.isSelect = indexFor == index
            }

            assignee.internalGroups?.forEach {
                it.isSelect = false
                it.internalGroupUsers.forEach { item ->
                    item.isSelect = false
                }
            }
        }
        assigneeQueryResultLiveData.postValue(assigneeQueryResult)
    }

    /**
     * A blank or whitespace-only key restores the full list instead of filtering.
     */
    fun searchAssigneeUser(keySearch: String) {
        if (keySearch.isBlank()) {
            searchKeyEmpty()
            return
        }
        val dataResultInternalGroup = arrayListOf<InternalGroupQueryResult>()
        val dataResultInternalUser = arrayListOf<InternalUserQueryResult>()

        originalAssigneeQueryResult?.let {
            search(keySearch, it, dataResultInternalGroup, dataResultInternalUser)
        }

        // Groups and users in this result are the same objects as in the original, so later
        // selection changes reach both.
        val newResult = AssigneeQueryResult().apply {
            this.internalGroups = dataResultInternalGroup
            if (this.internalUsers == null) {
                this.internalUsers = arrayListOf()
            }
            this.internalUsers.clear()
            this.internalUsers.addAll(dataResultInternalUser)
        }

        assigneeQueryResultLiveData.postValue(newResult)

    }

    private fun search(
        keySearch: String,
        assignerQuery: AssigneeQueryResult,
        internalGroup: ArrayList<InternalGroupQueryResult>,
        internalUser: ArrayList<InternalUserQueryResult>
    ) {
        // A group matches on its own name or on any member's fullName, ignoring case. A matching
        // group is marked expanded on the shared object, which is why searchKeyEmpty later
        // collapses the original.
        assignerQuery.internalGroups?.forEach {
            var isExpand = false
            if (it.name.contains(keySearch, true)) {
                isExpand = true
            } else {
                it.internalGroupUsers.forEach { member ->
                    if (member.fullName.contains(keySearch, true)) {
                        isExpand = true
                    }
                }
            }
            if (isExpand) {
                it.isExpand = true
                internalGroup.add(it)
            }
        }

        // Users match on fullName only, ignoring case.
        assignerQuery.internalUsers?.forEach {
            if (it.fullName.contains(keySearch, true)) {
                internalUser.add(it)
            }
        }
    }

    // Restores the full list, keeping the current selection and collapsing expanded groups
    private fun searchKeyEmpty() {
        // After a search, this is the filtered result; because postValue is asynchronous, it is
        // whatever value was applied last.
        val result = assigneeQueryResultLiveData.value
        var itemSelected: Any? = null
        result?.let {

            it.internalGroups.forEach { item ->
                item.isExpand = false
                // Groups are checked before users, and a later selected group overwrites an
                // earlier one.
                if (item.isSelect) itemSelected = item
            }
            if (itemSelected == null) {
                it.internalUsers.forEach { user ->
                    if (user.isSelect) itemSelected = user
                }
            }

            // Replays the selection on the original through the selection methods. A group with a
            // selected member keeps that member; otherwise the group's first member is chosen.
            // Each of these methods also posts.
            when (itemSelected) {
                is InternalUserQueryResult -> selectInternalUser(itemSelected as InternalUserQueryResult, originalAssigneeQueryResult)
                is InternalGroupQueryResult -> {
                    val group = itemSelected as InternalGroupQueryResult
                    val member = group.internalGroupUsers.firstOrNull { m -> m.isSelect == true }
                    if (member != null) selectMemberOfInternalGroup(group, member, originalAssigneeQueryResult)
                    else selectInternalGroup(group, originalAssigneeQueryResult)
                }
            }

            // Undoes the expansion that search set on the shared group objects.
            originalAssigneeQueryResult?.internalGroups?.forEach { item ->
                if (item.isExpand) {
                    item.isExpand = !item.isExpand
                }
            }

            assigneeQueryResultLiveData.postValue(originalAssigneeQueryResult)
        }
    }

    /**
     * Returns the first selected group, otherwise the first selected user, or null if nothing is
     * selected or the argument is null.
     */
    fun getItemSelect(assignerQuery: AssigneeQueryResult?): Any? {
        assignerQuery?.internalGroups?.forEach {
            if (it.isSelect) return it
        }
        assignerQuery?.internalUsers?.forEach {
            if (it.isSelect) return it
        }
        return null
    }
}
