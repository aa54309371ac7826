/*
 * Keeps a paged list of recon tasks for display. Query parameters come either from the simple
 * current* fields or from the advanced listSortAndFilter selections, and go through
 * ReconTasksRepository. Each query's LiveData feeds findTasksResult, and the init block appends
 * that result to tasksList or replaces it. Other repository streams (task updates, vehicle
 * updates, location uploads) patch items of tasksList in place. A Result.InProgress check on each
 * result LiveData keeps at most one call of that kind running. Successful lookups of assignees,
 * internal groups and task types are cached in fields that the filter builders read later.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.gen.models.AssignedToGroupFilterDto
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.DeclineDto
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.gen.models.WorkDoneDto
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTaskTypesRepository
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.ReconTasksRepository.ReconTaskSortAndFilterOption
import com.ixvino.recon.repository.ReconTasksRepository.TaskDealerFilterOption
import com.ixvino.recon.repository.ReconTasksRepository.TaskProgressOption
import com.ixvino.recon.repository.ReconTasksRepository.TaskStateFilterOption
import com.ixvino.recon.repository.ReconTasksRepository.TasksIncludeOption
import com.ixvino.recon.repository.ReconTasksRepository.TasksSortOption
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.storage.db.tables.VinLocation
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.FilterHelper
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.VehicleTextHelper
import com.google.gson.Gson
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Dealer id, access token and dealer features are read from internalStorage each time a query is
 * built, so a change there affects only the next fetch.
 */
class TasksListViewModel @Inject constructor(
    private val tasksListRepository: ReconTasksRepository,
    private val vehiclesRepository: VehiclesRepository,
    private var usersRepository: UsersRepository,
    private val internalStorage: InternalStorage,
    private val reconTaskTypesRepository: ReconTaskTypesRepository
) : ViewModel() {

    /**
     * Accumulated list across pages. A null value means nothing is loaded yet; it decides both
     * whether the next page replaces or appends and whether a start offset is computed.
     */
    val tasksList = MediatorLiveData<ReconTaskQueryResultListQueryResult>()
    /**
     * Posted true only when getAssignedDefault cannot build the current user's UUID from the
     * access token.
     */
    val logOutLiveData = MediatorLiveData<Boolean>()

    /**
     * Shared by findTasks and findTasksAdvance. While it holds Result.InProgress it acts as the
     * lock that makes further fetch calls return without a new request.
     */
    internal val findTasksResult = MediatorLiveData<Result<ReconTaskQueryResultListQueryResult>>()
    /**
     * The query source most recently attached to findTasksResult, kept so refreshList can detach a
     * fetch still in flight.
     */
    private var pendingListSource: LiveData<Result<ReconTaskQueryResultListQueryResult>>? = null
    /**
     * MediatorLiveData only observes its sources while it is active, so the location-upload
     * handler in init runs only while something observes this LiveData.
     */
    val locationUploadLiveData = MediatorLiveData<VehicleLocationQueryResult>()
    /**
     * Shared by decline and complete, so an update in flight for either one blocks the other.
     * Reset to null by clearTaskUpdateResult.
     */
    internal val vendorTaskUpdateResult = MediatorLiveData<Result<ReconTaskQueryResult>>()
    /**
     * Result of the assignee user lookup; a success also fills assigneesList.
     */
    var assignedToCallResult = MediatorLiveData<Result<List<UserQueryResult>>>()
    /**
     * Result of the internal-group assignee lookup; a success also fills assignedInternalGroup.
     */
    var assignedQueryLiveData = MediatorLiveData<Result<AssigneeQueryResult>>()
    /**
     * Number of active advanced filter selections, or 0 when the advanced filter flag is off.
     */
    val filterBadgeLiveData = MediatorLiveData<Int>()

    /**
     * Sent as the search parameter by both fetch paths and changed only through searchFor.
     */
    private var currentSearchQuery: String? = null
    /**
     * One-shot target for uploadLocation, which clears it once an upload is started.
     */
    var vehicleForLocation: VehicleQueryResult? = null
    var currentSort = TasksSortOption.TIME_IN_TASK_DESC
    var currentAssignedTo = TaskDealerFilterOption.ME
    var currentStatus = TaskStateFilterOption.IN_PROGRESS
    var currentTaskId: String? = null
    /**
     * findTasks uses currentTaskId, not this field, as its default taskType argument;
     * resetDefaultFilters clears both.
     */
    var currentTaskType: String? = null
    var currentDealerId: String? = null
    var currentTaskProgress: TaskProgressOption? = TaskProgressOption.ANY
    /**
     * Advanced filter selections. Null means none are chosen, and findTasksAdvance then falls back
     * to default status, sort and assignee values.
     */
    var listSortAndFilter: ArrayList<SortAndFilter>? = null
    /**
     * Cached from getUserAssignedInternal with an extra first-position entry added by
     * AssigneeUserHelper. Read when building default group and technician filters.
     */
    var assignedInternalGroup: AssigneeQueryResult? = null
    var assigneesList: List<UserQueryResult> = emptyList()
    /**
     * Filled by getTaskTypes and handed to the FilterHelper builders; it stays empty until that
     * call succeeds.
     */
    var taskTypesList: List<ReconTaskTypeQueryResult> = emptyList()
    var taskTypesCallResult = MediatorLiveData<Result<List<ReconTaskTypeQueryResult>>>()


    /**
     * Each source is registered once for the life of the view model and fires only while tasksList
     * has an active observer.
     */
    init {
        // Only Success results touch the list, so InProgress and other results leave it unchanged.
        // With a loaded list the page is appended: 20 items plus a page of 20 gives 40, making the
        // next start offset 41. After refreshList nulls the list, the page replaces it instead.
        tasksList.addSource(findTasksResult) {
            if (it is Result.Success) {
                val result = tasksList.value
                if (result != null && result.items != null) {
                    // The existing object is mutated and then posted again so that observers are
                    // told about the change.
                    result.items!!.addAll(it.data.items)
                    tasksList.postValue(result)
                    RLog.d("tasks list: items added")
                } else {
                    tasksList.postValue(it.data)
                    RLog.d("tasks list: items set")
                }
            }
        }

        // Attaches each uploaded location to the first loaded task whose vehicle id matches.
        // Nothing is posted here, so observers see the new location only the next time tasksList
        // is posted.
        locationUploadLiveData.addSource(vehiclesRepository.getLocationUploadLiveData()) {
            if (it is Result.Success) {
                // With no list loaded there is nothing to patch, and the upload is ignored.
                val result = tasksList.value ?: return@addSource
                val items = result.items
                // find stops at the first match, so other tasks for the same vehicle do not
                // receive the location.
                val matchingTask = items.find { task -> task.getVehicleId() == it.data.vehicleId }
                matchingTask?.let { task ->
                    if (task.getVehicle()!!.locations.isNotEmpty()) {
                        //prevent adding a new row for the same location
                        if (task.getVehicle()!!.locations.last() != null &&
                            task.getVehicle()!!.locations.last().id == it.data.id
                        ) {
                            return@addSource
                        }
                    }
                    // The location is added both to the nested vehicle and to the task itself, so
                    // both views of the data stay in step.
                    val vehicle = task.getVehicle()
                    vehicle?.addLocationsItem(it.data)
                    task.addLocationsItem(it.data)
                }
            }
        }

        // Replaces the loaded task that has the same id as the updated task and posts the list
        // again. It stops at the first match, and an id not in the list changes nothing.
        tasksList.addSource(tasksListRepository.reconTaskQueryLiveDataResult) {
            RLog.i("TLP : repository call from task update!")
            val result = tasksList.value ?: return@addSource
            val items = result.items ?: return@addSource
            for (i in items.indices) {
                if (items[i].id == it.id) {
                    items[i] = it
                    tasksList.postValue(tasksList.value)
                    break
                }
            }
        }

        // Lets VehicleTextHelper decide, for each loaded task, whether the updated vehicle yields
        // a replacement task. The list is posted even when no task matched.
        tasksList.addSource(vehiclesRepository.vehicleByVinQueryLiveDataResult) {
            RLog.i("TLP : repository call from vehicle update!")
            val result = tasksList.value ?: return@addSource
            val items = result.items ?: return@addSource
            for (i in items.indices) {
                val task = items[i]
                val matchingTask =
                    VehicleTextHelper.getMatchingTaskFromVehicleQueryResultIfAny(task, it)
                if (matchingTask != null) {
                    items[i] = matchingTask
                }
            }
            tasksList.postValue(tasksList.value)
        }
    }

    /**
     * With advanced filters on, returns the TASK_STATUS selections, or [IN_PROGRESS] when no
     * filters are set. Otherwise returns the single name of currentStatus.
     */
    fun getTaskStatusFilter(): List<String> {
        if (LaunchDarklyHelper.advanceFilterFlag) {
            return convertDataObjectToString(ReconTaskSortAndFilterOption.TASK_STATUS.nameId)
                ?: getTaskStatusDefault()
        }
        return listOf(currentStatus.name)
    }

    /**
     * Resets only the simple filter fields. The search query, dealer id and listSortAndFilter stay
     * as they are, and no fetch is started.
     */
    fun resetDefaultFilters() {
        currentTaskType = null
        currentTaskId = null
        currentStatus = TaskStateFilterOption.IN_PROGRESS
        currentSort = TasksSortOption.TIME_IN_TASK_DESC
        currentAssignedTo = TaskDealerFilterOption.ME
        currentTaskProgress = TaskProgressOption.ANY
    }

    @Synchronized
    fun findTasks(
        sort: TasksSortOption? = currentSort,
        dealerId: String? = null,
        taskType: String? = currentTaskId,
        vehicleId: String? = null,
        assignedTo: String? = null,
        createdOnStart: String? = null,
        createdOnEnd: String? = null,
        taskProgress: TaskProgressOption? = currentTaskProgress,
        start: Int? = null,
        limit: Int? = Const.DEFAULT_LIMIT,
        include: ArrayList<TasksIncludeOption>? =
            arrayListOf(TasksIncludeOption.Vehicle, TasksIncludeOption.Location)
    ): LiveData<Result<ReconTaskQueryResultListQueryResult>> {
        // The badge is shown only for advanced filters, so this path zeroes it.
        if (!LaunchDarklyHelper.advanceFilterFlag) {
            filterBadgeLiveData.postValue(0)
        }
        // While a fetch is in flight the same LiveData comes back and the arguments of this call
        // are dropped.
        if (findTasksResult.value !is Result.InProgress) {
            // Set with value rather than postValue, so the very next call already sees the lock.
            // This also means the call must be made on the main thread.
            findTasksResult.value = Result.InProgress()
            // An explicit start wins; otherwise the offset is the loaded count plus one (25 items
            // gives 26), or null when no list is loaded.
            val actualStart = start ?: tasksList.value?.items?.size?.plus(1)
            // False when no dealer is logged in or its features are unknown.
            val hasTaskViewAny =
                internalStorage.loggedInDealer?.features?.contains(ReconFeatures.TASKS_VIEW_ANY)
                    ?: false
            // An explicit assignedTo wins. Otherwise the current user's id from the token is used
            // when the filter is ME or the dealer lacks TASKS_VIEW_ANY. In all other cases null is
            // sent and no assignee restriction applies.
            val assignedList =
                if (assignedTo != null) assignedTo else if (currentAssignedTo == TaskDealerFilterOption.ME || !hasTaskViewAny) JWTHelper.getBody(
                    internalStorage.accessToken
                )?.recon_user_id else null
            // Stored so later calls and readers know which dealer the loaded list belongs to.
            this.currentDealerId = dealerId ?: internalStorage.dealerId
            // PENDING is changed to IN_PROGRESS when pending tasks are not displayed. The change
            // stays in currentStatus for later calls.
            if (!LaunchDarklyHelper.reconDisplayPendingTask && currentStatus == TaskStateFilterOption.PENDING) {
                currentStatus = TaskStateFilterOption.IN_PROGRESS
            }
            // += adds to the passed list itself; the default argument builds a new list on every
            // call.
            if (LaunchDarklyHelper.reconApprovalWorkflow && include != null) {
                include += TasksIncludeOption.LineItems
            }
            // Arguments are positional up to the named ones. Status always comes from
            // currentStatus, and disposition and completion dates are never sent on this path.
            val reconTaskQuery = tasksListRepository.findTasks(
                sort,
                this.currentDealerId,
                taskType,
                vehicleId,
                disposition = null,
                assignedTo = assignedList,
                completedOnStart = null,
                completedOnEnd = null,
                createdOnStart,
                createdOnEnd,
                currentStatus.name,
                taskProgress,
                actualStart,
                currentSearchQuery,
                limit,
                include
            )

            // Each emission of the query is copied into findTasksResult. Once a value other than
            // InProgress arrives, the next fetch is allowed again.
            findTasksResult.addSource(reconTaskQuery) {
                findTasksResult.value = it
            }
            pendingListSource = reconTaskQuery
        }
        return findTasksResult
    }

    /**
     *  This is findTasks call with advance filter
     */
    @Synchronized
    fun findTasksAdvance(
        dealerId: String? = null,
        vehicleId: String? = null,
        createdOnStart: String? = null,
        createdOnEnd: String? = null,
        start: Int? = null,
        limit: Int? = Const.DEFAULT_LIMIT,
        include: ArrayList<TasksIncludeOption>? =
            arrayListOf(TasksIncludeOption.Vehicle, TasksIncludeOption.Location)
    ): LiveData<Result<ReconTaskQueryResultListQueryResult>> {
        // Uses the same findTasksResult lock, offset rule and PENDING fallback as findTasks, but
        // takes every filter from listSortAndFilter.
        if (findTasksResult.value !is Result.InProgress) {
            findTasksResult.value = Result.InProgress()
            val actualStart = start ?: tasksList.value?.items?.size?.plus(1)
            this.currentDealerId = dealerId ?: internalStorage.dealerId
            if (!LaunchDarklyHelper.reconDisplayPendingTask && currentStatus == TaskStateFilterOption.PENDING) {
                currentStatus = TaskStateFilterOption.IN_PROGRESS
            }
            // Task type UUIDs picked in the TASK_TYPE selections, or null when no filters are set.
            val typeTasks =
                convertDataObjectToUUID(ReconTaskSortAndFilterOption.TASK_TYPE.nameId)
            // With internal groups on, the ASSIGNEE_TO entry's listAssigneeTo is converted by
            // FilterHelper into technician filters. Otherwise the ASSIGNEE_TO selections become
            // plain UUIDs.
            val assignedListTemp = if (LaunchDarklyHelper.reconInternalGroups) {
                FilterHelper.convertAssignedToTechnicial(
                    FilterHelper.getDataFilterByType(
                        ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId,
                        listSortAndFilter
                    )?.listAssigneeTo
                )
            } else convertDataObjectToUUID(ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId)
            // With internal groups off this is empty. With them on, the GROUP_ASSIGNEE selections
            // are used. When there are no filters, or that conversion gives null, the groups in
            // assignedInternalGroup marked for this user are used if a token exists. The last
            // fallback converts an empty list.
            val assignedGroup: List<AssignedToGroupFilterDto>? = if (LaunchDarklyHelper.reconInternalGroups) {
                listSortAndFilter?.let { sortAndFilter ->
                    FilterHelper.convertAssignedToGroups(
                        FilterHelper.getDataFilterByType(
                            ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId,
                            sortAndFilter
                        )?.listGroup
                    )
                } ?: internalStorage.accessToken?.let { accessToken ->
                    assignedInternalGroup?.internalGroups?.let { internalGroups ->
                        FilterHelper.convertAssignedToGroups(
                            SortAndFilter.convertListGroupToFilter(
                                internalGroups,
                                accessToken = accessToken,
                                isAssignToThisUser = true
                            )
                        )
                    } ?: FilterHelper.convertAssignedToGroups(ArrayList())
                }
                    ?: FilterHelper.convertAssignedToGroups(ArrayList())
            } else ArrayList()
            val hasTaskViewAny =
                internalStorage.loggedInDealer?.features?.contains(ReconFeatures.TASKS_VIEW_ANY)
                    ?: false
            // Only dealers with TASKS_VIEW_ANY that have chosen filters use the picked assignees.
            // Every other case builds a default from the token: a technician default when internal
            // groups are on, otherwise just the current user.
            val assignedList =
                if (hasTaskViewAny) {
                    if (listSortAndFilter == null) {
                        if (LaunchDarklyHelper.reconInternalGroups) {
                            // False when the internal-group lookup has not loaded, so the
                            // technician default is then built as if the user belongs to no group.
                            val isIdExistGroup = assignedInternalGroup?.let { assignedQuery ->
                                FilterHelper.isExistInGroup(
                                    assignedQuery,
                                    UUID.fromString(JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id)
                                )
                            } ?: false
                            FilterHelper.getAssignedTechnicialDefault(
                                internalStorage.accessToken,
                                isIdExistGroup
                            )
                        } else {
                            getAssignedDefault()
                        }
                    } else {
                        assignedListTemp
                    }
                } else {
                    if (LaunchDarklyHelper.reconInternalGroups) {
                        val isIdExistGroup = assignedInternalGroup?.let { assignedQuery ->
                            FilterHelper.isExistInGroup(
                                assignedQuery,
                                UUID.fromString(JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id)
                            )
                        } ?: false
                        FilterHelper.getAssignedTechnicialDefault(
                            internalStorage.accessToken,
                            isIdExistGroup
                        )
                    } else {
                        getAssignedDefault()
                    }
                }
            // Group filters are sent only for dealers that can view any task.
            val assignedGroupData = if (hasTaskViewAny) assignedGroup else ArrayList()
            val taskProgress = convertDataObjectToString(
                ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId
            )
            // With no filters set this falls back to [IN_PROGRESS], so the badge always counts at
            // least one status.
            val statusTasks = convertDataObjectToString(
                ReconTaskSortAndFilterOption.TASK_STATUS.nameId
            ) ?: getTaskStatusDefault()
            val dispositionTasks = convertDataObjectToString(
                ReconTaskSortAndFilterOption.DISPOSITION.nameId
            )
            // Assignee and group counts are included only when assignees are displayed. For
            // example, 1 assignee, 2 task types and the default status give 4.
            val filterBadge =
                (if (internalStorage.isDisplayAssignee()) assignedList?.size ?: 0 else 0) +
                        (if (internalStorage.isDisplayAssignee()) (assignedGroupData?.size ?: 0) else 0) +
                        (typeTasks?.size ?: 0) +
                        (taskProgress?.size ?: 0) +
                        statusTasks.size +
                        (dispositionTasks?.size ?: 0)
            if (LaunchDarklyHelper.advanceFilterFlag) {
                filterBadgeLiveData.postValue(filterBadge)
            } else {
                filterBadgeLiveData.postValue(0)
            }
            if (LaunchDarklyHelper.reconApprovalWorkflow && include != null) {
                include += TasksIncludeOption.LineItems
            }
            // Technician filters are sent as JSON only when internal groups are on and the list is
            // non-empty; otherwise null.
            val finalAssigneeList =
                if (LaunchDarklyHelper.reconInternalGroups) {
                    if (!assignedList.isNullOrEmpty()) {
                        Gson().toJson(assignedList)
                    } else {
                        null
                    }
                } else null
            // Group filters follow the same rule: JSON only when internal groups are on and groups
            // are present.
            val finalGroupList =
                if (LaunchDarklyHelper.reconInternalGroups) {
                    if (!assignedGroupData.isNullOrEmpty()) {
                        Gson().toJson(assignedGroupData)
                    } else {
                        null
                    }
                } else null
            // Sort comes from the SORT_BY entry, with TIME_IN_TASK_DESC as the default. The plain
            // assignedTo list is sent only when internal groups are off, so the two assignee forms
            // are never both sent.
            val reconTaskQuery = tasksListRepository.findTasksAdvance(
                sort = convertDataSort() ?: TasksSortOption.TIME_IN_TASK_DESC.name,
                dealerId = this.currentDealerId,
                taskType = typeTasks,
                vehicleId = vehicleId,
                disposition = dispositionTasks,
                assignedTo = if (LaunchDarklyHelper.reconInternalGroups.not()) assignedList as List<UUID?>? else null,
                createdOnStart = createdOnStart,
                createdOnEnd = createdOnEnd,
                status = statusTasks,
                taskProgress = taskProgress,
                start = actualStart,
                search = currentSearchQuery,
                limit = limit,
                include = include,
                assignedToTechnicianFilter = finalAssigneeList,
                assignedToGroupFilter = finalGroupList
            )
            // Each emission is relayed exactly as in findTasks, and the lock opens once a value
            // other than InProgress arrives.
            this.findTasksResult.addSource(reconTaskQuery) {
                findTasksResult.value = it
            }
            pendingListSource = reconTaskQuery
        }
        return this.findTasksResult
    }

    /**
     * Returns a one-element list with the current user's UUID. Any exception, including a missing
     * id hitting !!, posts a logout request and returns null.
     */
    private fun getAssignedDefault(): List<UUID>? {
        return try {
            listOf(
                ApiParamsHelper.getUUIDfromString(
                    JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id
                )!!
            )
        } catch (e: Exception) {
            logOutLiveData.postValue(true)
            null
        }
    }

    /**
     * Default used whenever no status has been picked through advanced filters.
     */
    private fun getTaskStatusDefault(): List<String> {
        return listOf(TaskStateFilterOption.IN_PROGRESS.name)
    }

    /**
     * The InProgress state is never set here; the check holds only after the repository's LiveData
     * has relayed one. Results are posted, so they arrive asynchronously.
     */
    fun vendorDeclineTask(id: UUID, dto: DeclineDto): LiveData<Result<ReconTaskQueryResult>> {
        if (vendorTaskUpdateResult.value !is Result.InProgress) {
            val single = tasksListRepository.vendorDeclineTask(id, dto)
            vendorTaskUpdateResult.addSource(single) {
                vendorTaskUpdateResult.postValue(it)
            }
        }
        return vendorTaskUpdateResult
    }

    /**
     * Works like vendorDeclineTask and shares its result LiveData and its InProgress check.
     */
    fun vendorCompleteTask(id: UUID, dto: WorkDoneDto): LiveData<Result<ReconTaskQueryResult>> {
        if (vendorTaskUpdateResult.value !is Result.InProgress) {
            val single = tasksListRepository.vendorCompleteTask(id, dto)
            vendorTaskUpdateResult.addSource(single) {
                vendorTaskUpdateResult.postValue(it)
            }
        }
        return vendorTaskUpdateResult
    }

    /**
     * When assignees are not displayed, no call is made and the LiveData is returned unchanged.
     * The request asks for users with TASKS_WORK_OWN.
     */
    fun getListAssigned(): LiveData<Result<List<UserQueryResult>>> {
        if (internalStorage.isDisplayAssignee()) {
            if (assignedToCallResult.value !is Result.InProgress) {
                val singleCall =
                    usersRepository.getUsers(
                        hasFeature = ReconFeatures.TASKS_WORK_OWN
                    )
                // The list is cached before the result is set, so observers reacting to the
                // success can already read assigneesList.
                assignedToCallResult.addSource(singleCall) { res ->
                    if (res is Result.Success) {
                        assigneesList = res.data
                    }
                    this.assignedToCallResult.value = res
                }
            }
        }
        return this.assignedToCallResult
    }

    /**
     * The stored dealer id is parsed into a UUID, and null is sent when none is stored.
     */
    fun getUserAssignedInternal(): LiveData<Result<AssigneeQueryResult>> {
        if (assignedQueryLiveData.value !is Result.InProgress) {
            val dealerId: UUID? = internalStorage.dealerId?.let { UUID.fromString(it) }
            val singleCall =
                usersRepository.usersGetAssignees(
                    dealerId = dealerId
                )
            assignedQueryLiveData.addSource(singleCall) {
                if (it is Result.Success) {
                    // Only the adjusted copy, with the FILTER_TYPE entry placed first, is kept for
                    // the filter builders.
                    assignedInternalGroup = AssigneeUserHelper.addFirstPositionInternalGroup(
                        AssigneeUserHelper.FILTER_TYPE, it.data
                    )
                }
                assignedQueryLiveData.value = it
            }
        }
        return assignedQueryLiveData
    }

    /**
     * Success results are cached in taskTypesList for the filter builders and getDefault* methods.
     */
    fun getTaskTypes(): LiveData<Result<List<ReconTaskTypeQueryResult>>> {
        if (this.taskTypesCallResult.value !is Result.InProgress) {
            val singleCall =
                reconTaskTypesRepository.getReconTaskTypes(
                    dealerId = internalStorage.dealerId
                )
            this.taskTypesCallResult.addSource(singleCall) { res ->
                if (res is Result.Success) {
                    taskTypesList = res.data
                }
                this.taskTypesCallResult.value = res
            }
        }
        return this.taskTypesCallResult
    }

    /**
     * Runs only when both a location and a target vehicle are present.
     */
    fun uploadLocation(location: Location?) {
        if (location != null && vehicleForLocation != null) {
            // Captured before the field is cleared, so the coroutine works on this vehicle. The
            // coroutine is cancelled with viewModelScope when the view model is cleared.
            val vehicle = vehicleForLocation
            viewModelScope.launch {
                val vinLocation = VinLocation(
                    vehicleId = vehicle!!.id.toString(),
                    vin = vehicle.vin!!,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    altitude = location.altitude,
                    time = Calendar.getInstance().timeInMillis
                )
                vehiclesRepository.uploadLocation(vinLocation)
            }
            // Cleared at once, so each selected vehicle gets at most one upload.
            vehicleForLocation = null
        }
    }

    fun refreshList() {
        // This must run before the fetch. With a null list, the next result replaces the list
        // instead of being appended, and the start offset falls back to null. A fetch still in
        // flight is dropped so that its result does not fill the cleared list.
        if (findTasksResult.value is Result.InProgress) {
            pendingListSource?.let { findTasksResult.removeSource(it) }
            findTasksResult.value = null
        }
        tasksList.value = null
        // The fetch path is chosen by the advanced filter flag. Each fetch uses its default
        // arguments, meaning the current fields or listSortAndFilter.
        if (LaunchDarklyHelper.advanceFilterFlag) {
            findTasksAdvance()
        } else {
            findTasks()
        }
    }

    fun getSearchQuery(): String? = currentSearchQuery

    /**
     * A switch between blank and non-blank always refreshes. Otherwise a case-insensitive
     * comparison decides: "Ford" to "ford" does nothing, while "Ford" to "Fiat" refreshes from the
     * first page.
     */
    fun searchFor(query: String?) {
        if (currentSearchQuery.isNullOrBlank() && !query.isNullOrBlank()
            || !currentSearchQuery.isNullOrBlank() && query.isNullOrBlank()
        ) {
            currentSearchQuery = query
            refreshList()
        } else {
            if (currentSearchQuery.equals(query, true)) {
                return
            }
            currentSearchQuery = query
            refreshList()
        }
    }

    /**
     * Lets the screen stop reacting to a result it has already handled.
     */
    fun clearTaskUpdateResult() {
        vendorTaskUpdateResult.value = null
    }

    /**
     * Counts only the task type lookup and, when assignees are displayed, the assignee lookup. A
     * running task fetch is not counted.
     */
    fun isLoading(): Boolean {
        return if (internalStorage.isDisplayAssignee()) {
            taskTypesCallResult.value is Result.InProgress ||
                    assignedToCallResult.value is Result.InProgress
        } else {
            taskTypesCallResult.value is Result.InProgress
        }
    }

    /**
     * Hands the current selections, repository defaults and cached lookups to FilterHelper. The
     * output depends on getTaskTypes and getListAssigned having succeeded first.
     */
    fun getDefaultTasksSortAndFilter(context: Context): ArrayList<SortAndFilter> {
        return FilterHelper.getDefaultSortAndFilter(
            context = context,
            listSortAndFilter = listSortAndFilter,
            listSortAndFilterDefault = tasksListRepository.reconTaskFillDataSortAndFilter(context),
            taskTypesList = this.taskTypesList,
            isDisplayAssignee = internalStorage.isDisplayAssignee(),
            assigneesList = assigneesList,
            accessToken = internalStorage.accessToken,
            typeScreenFilter = FilterHelper.TypeScreenFilter.TASKS_SCREEN
        )
    }

    /**
     * Same inputs as the method above, except it passes the cached internal groups instead of
     * assigneesList.
     */
    fun getDefaultTaskSortAndFilterFuture(context: Context): ArrayList<SortAndFilter> {
        return FilterHelper.getDefaultSortAndFilterFuture(
            context = context,
            listSortAndFilter = listSortAndFilter,
            listSortAndFilterDefault = tasksListRepository.reconTaskFillDataSortAndFilter(context),
            taskTypesList = this.taskTypesList,
            isDisplayAssignee = internalStorage.isDisplayAssignee(),
            assigneeInternal = assignedInternalGroup,
            accessToken = internalStorage.accessToken,
            typeScreenFilter = FilterHelper.TypeScreenFilter.TASKS_SCREEN
        )
    }

    /**
     * Builds defaults from repository data and cached lookups only, ignoring the current
     * listSortAndFilter.
     */
    fun resetDefaultFiltersAdvance(context: Context): ArrayList<SortAndFilter> {
        return FilterHelper.getDataFilterDefault(
            context = context,
            listFilter = tasksListRepository.reconTaskFillDataSortAndFilter(context),
            taskTypesList = this.taskTypesList,
            isDisplayAssignee = internalStorage.isDisplayAssignee(),
            assigneesList = this.assigneesList,
            accessToken = internalStorage.accessToken,
            typeScreenFilter = FilterHelper.TypeScreenFilter.TASKS_SCREEN
        )
    }

    /**
     * Group-based counterpart of resetDefaultFiltersAdvance, passing assignedInternalGroup instead
     * of assigneesList.
     */
    fun resetDefaultFiltersAdvanceFuture(context: Context): ArrayList<SortAndFilter> {
        return FilterHelper.getDataFilterDefaultFuture(
            context = context,
            listFilter = tasksListRepository.reconTaskFillDataSortAndFilter(context),
            taskTypesList = this.taskTypesList,
            isDisplayAssignee = internalStorage.isDisplayAssignee(),
            assigneeInternal = this.assignedInternalGroup,
            accessToken = internalStorage.accessToken,
            typeScreenFilter = FilterHelper.TypeScreenFilter.TASKS_SCREEN
        )
    }

    /**
     * Clears the selections and cached lookups without fetching. The task type and assignee call
     * results keep their last values.
     */
    fun resetDataFilters() {
        this.listSortAndFilter = null
        this.assignedInternalGroup = null
        // Nulling this lets the next getUserAssignedInternal start a new call.
        this.assignedQueryLiveData.value = null
        this.assigneesList = emptyList()
        this.taskTypesList = emptyList()
    }

    //return List: (ShortListId) type data had sort and filter
    //if data null => return list: null
    private fun convertDataObjectToString(type: Int): List<String>? {
        // With no filters set this returns null, so callers apply their own defaults.
        return this.listSortAndFilter?.let {
            FilterHelper.convertDataFilter(type, listSortAndFilter = it)
        }
    }

    /**
     * The null handling is left to SortAndFilter.convertDataFilterOther, which receives
     * listSortAndFilter as it is.
     */
    private fun convertDataObjectToUUID(type: Int): List<UUID>? {
        return SortAndFilter.convertDataFilterOther(this.listSortAndFilter, type)
    }

    /**
     * Returns the text of the SORT_BY entry's currentSortTypeTask, or null when no filters or no
     * sort entry exist.
     */
    private fun convertDataSort(): String? {
        return listSortAndFilter?.find { sortType ->
            sortType.typeSortAndFilter == ReconTaskSortAndFilterOption.SORT_BY.nameId
        }?.currentSortTypeTask?.toString()
    }

    /**
     * Returns the same instance as the findTasksResult field, so observers see every fetch started
     * by either fetch path.
     */
    fun getFindTasksResult() = findTasksResult

    fun getVendorTaskUpdateResult() = vendorTaskUpdateResult
}
