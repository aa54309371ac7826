/*
 * Builds and holds the option models for a sort-and-filter view. One SortAndFilter can be a whole
 * section (task type, assignee or group) or a single option inside a section. The companion
 * converters turn API query results plus the caller's access token into sections, put the
 * signed-in user first and add a " (you)" suffix to that user's name. convertDataFilterOther reads
 * the checked entries back out as UUID lists for a query. Several converters change the objects
 * and lists they are given, so repeated calls see earlier changes, and clone gives an independent
 * copy through a Gson round trip.
 */
package com.ixvino.recon.data.model

import android.content.Context
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.InternalGroupUserQueryResult
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.FilterHelper
import com.ixvino.recon.util.JWTHelper
import com.google.gson.Gson
import java.util.Locale
import java.util.UUID

/**
 * The same type serves as a section and as a single option. In the converters here,
 * typeSortAndFilter holds a ReconTaskSortAndFilterOption nameId, and it stays -1 when unset. On
 * options isCheck means selection. On assignee and group sections it is set to whether the list
 * exceeds MAX_VIEW_ASSIGNED_LIST, and on the task type section it is always set to true.
 */
open class SortAndFilter(
    var nameApi: String? = null,
    var nameDisplay: String? = null,
    var isCheck: Boolean = false,
    var typeSortAndFilter: Int = -1,
    var sortList: ArrayList<SortModel> = ArrayList(),
    var headerList: ArrayList<SortAndFilter>? = ArrayList(),
    var listStatus: ArrayList<SortAndFilter>? = ArrayList(),
    var listAssigneeTo: List<ParentAssignedCustom>? = ArrayList(),
    var listGroup: List<ParentAssignedCustom>? = ArrayList(),
    var listTaskType: List<ReconTaskTypeQueryResult>? = ArrayList(),
    var typeOfQuery: TypeOfQuery? = null,
    var id: UUID? = null,
    var isExpand: Boolean = false
) {
    companion object {
        /**
         * Threshold for a section's isCheck: a list of 6 entries sets it true and 5 leaves it
         * false. The current-user row or the unassigned row counts toward that size.
         */
        private const val MAX_VIEW_ASSIGNED_LIST = 5

        /***
         * Convert task type List to submenu in filter view
         *
         * @param taskTypesList : List<ReconTaskTypeQueryResult>
         * @param context : Context
         * @return SortAndFilter
         * */
        fun convertTaskTypeListToFilterModel(
            taskTypesList: List<ReconTaskTypeQueryResult>, context: Context
        ): SortAndFilter {
            return SortAndFilter().apply {
                isCheck = true
                nameDisplay = context.getString(R.string.sort_and_filter_type_task_type)
                typeSortAndFilter = ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId
                // For task types, isIsDefault doubles as the checked flag that
                // convertDataFilterOther reads, so this clears every selection. It changes the
                // caller's objects in place, not copies.
                taskTypesList.forEach {
                    if (it.isIsDefault) {
                        it.isIsDefault = false
                    }
                }
                listTaskType = taskTypesList
            }
        }

        /***
         * Convert the assignee list to the assignee-to filter model, with the current user first
         *
         * @param assigneesList : List<UserQueryResult>
         * @param context : Context
         * @return SortAndFilter
         * */
        fun convertAssigneeListToFilterModel(
            assigneesList: List<UserQueryResult>,
            accessToken: String?,
            isAssignToThisUser: Boolean,
            context: Context
        ): SortAndFilter {
            val sortAndFilter = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_assignee_to)
                typeSortAndFilter = ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId
            }
            val listParent = assigneesList.map {
                ParentAssignedCustom(isCheck = false, userQueryResult = it)
            }.toMutableList()
            // Fallback row built from token claims, kept only when the current user is not found
            // in assigneesList. If a claim is missing, the string template renders it as "null".
            var parentAssignedCustom = ParentAssignedCustom(
                userQueryResult = UserQueryResult().apply {
                    id = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(accessToken)?.recon_user_id)
                    fullName = "${JWTHelper.getBody(accessToken)?.give_name} " +
                            "${JWTHelper.getBody(accessToken)?.family_name}"
                }, isCheck = isAssignToThisUser
            )
            var positionRemove: Int = -1
            // When the token's user id matches an entry, that entry replaces the fallback so the
            // row keeps the API's data. With duplicate matches the last one wins, and only that
            // one is removed.
            listParent.forEachIndexed { index, parent ->
                val id = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(accessToken)?.recon_user_id)
                if (id == parent.userQueryResult?.id) {
                    positionRemove = index
                    parentAssignedCustom = parent
                }
            }
            if (positionRemove >= 0) {
                listParent.removeAt(positionRemove)
            }
            // A matched entry arrives unchecked from the map above, so the flag has to be set
            // again here. Without isAssignToThisUser the row stays unchecked.
            if (isAssignToThisUser) {
                parentAssignedCustom.isCheck = true
            }
            // mark the current user, unless the name is already marked
            parentAssignedCustom.userQueryResult?.let {
                // The row may be the caller's own UserQueryResult, so the suffix persists after
                // this call. The parenthesis check stops a second call from producing "(you)
                // (you)". It also skips names that contain parentheses for any other reason.
                if (it.fullName == null || it.fullName!!.contains("(") ||
                    it.fullName!!.contains(")")
                ) {
                } else {
                    it.fullName = "${it.fullName} (you)"
                }
            }
            // The current user is always first; the remaining rows keep the input order.
            listParent.add(0, parentAssignedCustom)
            sortAndFilter.listAssigneeTo = listParent
            sortAndFilter.isCheck =
                (sortAndFilter.listAssigneeTo?.size ?: 0) > MAX_VIEW_ASSIGNED_LIST
            return sortAndFilter
        }

        /***
         * Data for filter query
         *
         * @param listSortAndFilter: is mutable list of filter arguments
         * @param type: is type of sort and Filter option, e.g: assigned to or task type
         * @return List<UUID>?
         * */
        fun convertDataFilterOther(
            listSortAndFilter: ArrayList<SortAndFilter>?, type: Int
        ): List<UUID>? {
            // Stays null when the list is null or empty, or when no entry from index 1 onward has
            // the given type. A matching section with nothing checked gives an empty list instead
            // of null.
            var assignedOrTaskType: List<UUID>? = null
            if (!listSortAndFilter.isNullOrEmpty()) {
                // the item at index 0 is skipped
                for (i in 1 until listSortAndFilter.size) {
                    val item = listSortAndFilter.getOrNull(i)
                    // If several entries match the type, the ids from the last one are returned.
                    if (item?.typeSortAndFilter == type) {
                        assignedOrTaskType = if (item?.typeSortAndFilter ==
                            ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId) {
                            // Example: three assignees with the first two checked give those two
                            // ids. Checked rows whose id is null are dropped by mapNotNull.
                            item?.listAssigneeTo?.mapNotNull {
                                if (it.isCheck) {it.userQueryResult?.id}
                                else null
                                }
                        } else {
                            // Any type other than ASSIGNEE_TO reads task types, using isIsDefault
                            // as the checked flag.
                            item?.listTaskType?.mapNotNull {
                                if (it.isIsDefault) it.id
                                else null
                            }
                        }
                    }
                }
            }
            return assignedOrTaskType
        }

        private fun addAssignedFilter(name: String, nameDisplay: String): SortAndFilter {
            return SortAndFilter().apply {
                // A fresh random id is made on each call, so each user's sub-options have distinct
                // ids.
                id = UUID.randomUUID()
                nameApi = name
                this.nameDisplay = nameDisplay
                typeOfQuery = TypeOfQuery.RECON_ASSIGNED_TO
                typeSortAndFilter = ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId
            }
        }

        /**
         * The two sub-options share the ASSIGNEE_TO type and RECON_ASSIGNED_TO query type; they
         * differ only in nameApi and label.
         */
        private fun optionalUserAssigned(context: Context): List<SortAndFilter> {
            return arrayListOf(
                addAssignedFilter(
                    "Assigned_Directly", context.getString(R.string.assiged_directly)
                ),
                addAssignedFilter("Assigned_Thru", context.getString(R.string.assiged_thru_group))
            )
        }

        private fun addToList(
            context: Context, internalUser: InternalUserQueryResult, internals: AssigneeQueryResult
        ): ParentAssignedCustom {
            val parentAssignedCustom = ParentAssignedCustom()
            parentAssignedCustom.userQueryResult = addDetailUser(internalUser)
            // Sub-options are attached only when FilterHelper.isExistInGroup returns true for this
            // user. Otherwise optionalItem keeps the ParentAssignedCustom default.
            if (FilterHelper.isExistInGroup(internals, internalUser.id)) {
                parentAssignedCustom.optionalItem = optionalUserAssigned(context)
            }
            return parentAssignedCustom
        }

        /**
         * Copies only the id and the three name fields into the UserQueryResult shape that the
         * rows use.
         */
        private fun addDetailUser(internalUser: InternalUserQueryResult): UserQueryResult {
            return UserQueryResult().apply {
                id = internalUser.id
                fullName = internalUser.fullName
                firstName = internalUser.firstName
                lastName = internalUser.lastName
            }
        }

        /***
         * Convert AssigneeQueryResult (an assignee title in query) to the assignee-to filter model
         *
         * @param internalUsers : AssigneeQueryResult
         * @param context : Context
         * @return SortAndFilter
         * */
        fun convertAssigneeListToFilterModelFuture(
            internalUsers: AssigneeQueryResult,
            accessToken: String?,
            isAssignToThisUser: Boolean,
            context: Context,
        ): SortAndFilter {
            val sortAndFilter = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_assignee_to)
                typeSortAndFilter = ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId
            }
            val listParent = mutableListOf<ParentAssignedCustom>()
            val users = hashSetOf<InternalUserQueryResult>()
            // Same fallback-from-token approach as convertAssigneeListToFilterModel, here applied
            // to internal users.
            var userCurrent = InternalUserQueryResult().apply {
                id = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(accessToken)?.recon_user_id)
                fullName = "${JWTHelper.getBody(accessToken)?.give_name} " +
                        "${JWTHelper.getBody(accessToken)?.family_name}"
            }
            var removeUserCurrent: Int = -1
            internalUsers.internalUsers.forEachIndexed { index, internalUser ->
                val id = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(accessToken)?.recon_user_id)
                if (id == internalUser.id) {
                    removeUserCurrent = index
                    userCurrent = internalUser
                }
            }
            // This removal and the later add(0, userCurrent) reorder the caller's internalUsers
            // list in place, so the current user ends up first in it.
            if (removeUserCurrent >= 0) {
                internalUsers.internalUsers.removeAt(removeUserCurrent)
            }
            userCurrent.fullName?.let { name ->
                if (name.contains("(") == true ||
                    name.contains(")") == true
                ) {
                } else {
                    userCurrent.fullName = "$name (you)"
                }
            }
            // The set is filled after the removal and before the reinsertion, so it holds everyone
            // except the current user. Entries that are equal collapse into one, and the set's
            // iteration order is not defined, hence the sort below.
            users.addAll(internalUsers.internalUsers)
            internalUsers.internalUsers.add(0, userCurrent)
            users.forEach {
                listParent.add(addToList(context, it, internalUsers))
            }
            if (listParent.size > 1) {
                // Sorting is case-insensitive using the default locale, and entries with a null
                // fullName sort first.
                listParent.sortBy { it.userQueryResult?.fullName?.uppercase(Locale.getDefault()) }
            }
            // The current user's row is placed on top after sorting, so the sort never moves it.
            // By this point addToList sees internalUsers with that user already reinserted.
            listParent.add(0, addToList(context, userCurrent, internalUsers))
            // Only with isAssignToThisUser, the current user's row is checked, collapsed, and all
            // of its sub-options are checked. Example: a user who has both sub-options ends up
            // with three checked flags.
            listParent.forEach {
                if (it.userQueryResult?.id == userCurrent.id) {
                    if (isAssignToThisUser) {
                        it.isCheck = true
                        it.isExpand = false
                        it.optionalItem?.forEach { item -> item.isCheck = true }
                    }
                }
            }
            sortAndFilter.listAssigneeTo = listParent
            sortAndFilter.isCheck = (sortAndFilter.listAssigneeTo?.size ?: 0) > MAX_VIEW_ASSIGNED_LIST
            return sortAndFilter
        }
        const val BOTTOM_NAME = "BOTTOM_NAME"
        fun convertInternalGroupUserToDataFilter(
            internalUsers: AssigneeQueryResult,
            context: Context,
            accessToken: String,
            isAssignToThisUser: Boolean
        ): SortAndFilter {
            // Group section: the unassigned row is always inserted first. With null internalGroups
            // the list holds only that row, and 5 groups plus that row make 6, which sets isCheck.
            val sortAndFilter = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_group)
                typeSortAndFilter = ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId
            }
            val listGroup = mutableListOf<ParentAssignedCustom>()
            internalUsers.internalGroups?.let {
                listGroup.addAll(convertListGroupToFilter(it, accessToken, isAssignToThisUser))
            }
            listGroup.add(0, addUnassigedToGroups(context))
            sortAndFilter.listGroup = listGroup
            sortAndFilter.isCheck = (sortAndFilter.listGroup?.size ?: 0) > MAX_VIEW_ASSIGNED_LIST
            return sortAndFilter
        }

        /**
         * Converts each group in order; the result has one row per input group.
         */
        fun convertListGroupToFilter(
            list: List<InternalGroupQueryResult>,
            accessToken: String,
            isAssignToThisUser: Boolean
        ): ArrayList<ParentAssignedCustom> {
            val listGroups = ArrayList<ParentAssignedCustom>()
            list.forEach {
                listGroups.add(convertToGroupItems(it, accessToken, isAssignToThisUser))
            }
            return listGroups
        }

        /**
         * Only fullName is set on this row's UserQueryResult.
         */
        private fun addUnassigedToGroups(context: Context): ParentAssignedCustom {
            return ParentAssignedCustom().apply {
                userQueryResult = UserQueryResult().apply {
                    fullName = context.getString(R.string.unassiged_all_to_group)
                }
            }
        }

        private fun convertToGroupItems(item: InternalGroupQueryResult,
                                        accessToken: String, isAssignToThisUser: Boolean
        ): ParentAssignedCustom {
            // The token's user id, matched against each member's userId to decide the group's
            // check state.
            val userId = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(accessToken)?.recon_user_id)
            return ParentAssignedCustom().apply {
                // The group's id and name are placed in a UserQueryResult so that group rows share
                // the shape of assignee rows.
                userQueryResult = convertDetailGroups(item)
                // Groups with a null or empty member list get no converted sub-options and keep
                // optionalItem at its default.
                if (!item.internalGroupUsers.isNullOrEmpty()) {
                    optionalItem = convertMemberGroups(item.internalGroupUsers)
                }
                isExpand = false
                // a group is checked when the current user is a member (or a member is already checked)
                if (isAssignToThisUser) {
                    // Example: members A and B, with B the current user, give a count of 1. The
                    // group is then checked, and both A and B are checked, not only B.
                    isCheck = optionalItem?.count { it.id == userId }?.let { it > 0 } ?: false
                    if (isCheck) {
                        optionalItem?.forEach{ it.isCheck = true }
                    }
                } else {
                    isCheck = optionalItem?.count{ it.isCheck}?.let { it > 0 } ?: false
                }
            }
        }

        private fun convertMemberGroups(
            members: ArrayList<InternalGroupUserQueryResult>?
        ): ArrayList<SortAndFilter> {
            val result = ArrayList<SortAndFilter>()
            // A null member list yields an empty result rather than null.
            members?.forEach {
                result.add(convertInternalGroupUserToSortAndFilter(it))
            }
            return result
        }

        private fun convertInternalGroupUserToSortAndFilter(
            internalUser: InternalGroupUserQueryResult
        ): SortAndFilter {
            return SortAndFilter().apply {
                nameDisplay = internalUser.fullName
                nameApi = internalUser.fullName
                // id is the member's userId, which is the value convertToGroupItems compares with
                // the token's user id.
                id = internalUser.userId
            }
        }

        private fun convertDetailGroups(item: InternalGroupQueryResult): UserQueryResult {
            return UserQueryResult().apply {
                id = item.id
                fullName = item.name
            }
        }
    }

    /**
     * Declared in the body, so these cannot be set through the constructor, but Gson still copies
     * these fields in clone.
     */
    var currentSortTypeVehicle: VehiclesRepository.VehicleSortOptionAdvance =
        VehiclesRepository.VehicleSortOptionAdvance.AGE

    var currentSortTypeTask: ReconTasksRepository.TaskSortByTimeOption =
        ReconTasksRepository.TaskSortByTimeOption.TIME_IN_TASK


    /**
     * Deep copy by a JSON round trip: nested lists and model objects in the result are new
     * instances, so editing the copy leaves this one untouched. Only what Gson serializes is
     * carried over.
     */
    fun clone(): SortAndFilter {
        val gson = Gson()
        val json = gson.toJson(this)
        return gson.fromJson(json, SortAndFilter::class.java)
    }
}
