/*
 * Runs a vehicle list screen that loads pages of vehicles, keeps them up to date and holds the
 * user's filters. A fetch call sends its repository request into listCallResult. The init observer
 * adds each successful page to vehiclesList, or sets it as the list when none is loaded. The next
 * page's start comes from the number of items already loaded. Task updates, vehicle refreshes and
 * location uploads from the repositories change the cached list in place and then re-post it.
 * LaunchDarklyHelper.advanceFilterFlag picks one of two filter models: the single current*
 * options, or the listSortAndFilter entries that FilterHelper converts into API parameters.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.data.model.TypeOfQuery
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResultListQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTaskTypesRepository
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.testing.OpenForTesting
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.FilterHelper
import com.ixvino.recon.util.PlanHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.google.gson.Gson
import java.util.UUID
import javax.inject.Inject

/**
 * reconTaskRepository is not stored as a field; it is only read in init, where its task-update
 * LiveData becomes a source of vehiclesList.
 */
@OpenForTesting
class VehicleListViewModel @Inject constructor(
    private val vehicleListRepository: VehiclesRepository,
    private val reconTaskTypesRepository: ReconTaskTypesRepository,
    private var usersRepository: UsersRepository,
    private val internalStorage: InternalStorage,
    reconTaskRepository: ReconTasksRepository
) : ViewModel() {

    /**
     * Holds every page loaded so far as one response object. Observers get the same instance again
     * after in-place changes. A null value means nothing is loaded, so the next fetch sends no
     * start value and its result replaces the list.
     */
    internal val vehiclesList = MediatorLiveData<VehicleQueryResultListQueryResult>()
    /**
     * Result of the latest page request. While it holds InProgress, both fetch methods return it
     * without starting another request, so the value works as a single-request lock.
     */
    internal val listCallResult = MediatorLiveData<Result<VehicleQueryResultListQueryResult>>()
    /**
     * Repository LiveData of the most recent fetch, kept so refreshList can detach it from
     * listCallResult.
     */
    private var pendingListSource: LiveData<Result<VehicleQueryResultListQueryResult>>? = null
    /**
     * Its source callback never sets a value on this mediator itself; it only appends uploaded
     * locations to vehicles in vehiclesList.
     */
    internal val locationUploadLiveData = MediatorLiveData<VehicleLocationQueryResult>()

    /**
     * Number of active advanced filters for the filter badge; it is 0 whenever the advanced filter
     * flag is off.
     */
    internal val filterBadgeLiveData = MediatorLiveData<Int>()
    /**
     * Archive outcome; a failure is turned into Result.Error carrying the vehicle's stock number.
     */
    internal val archiveVehicleLiveData = MediatorLiveData<Result<VehicleQueryResult>>()
    internal val excludeVehicleLiveData = MediatorLiveData<Result<VehicleQueryResult>>()
    internal val taskTypesCallResult = MediatorLiveData<Result<List<ReconTaskTypeQueryResult>>>()
    internal val assignedToCallResult = MediatorLiveData<Result<List<UserQueryResult>>>()
    /**
     * A var so setAssignedQueryLiveData can swap it. The methods below read it through the getter,
     * so they use whichever instance is current.
     */
    internal var assignedQueryLiveData = MediatorLiveData<Result<AssigneeQueryResult>>()

    /**
     * Filled only from successful task-type responses and passed to FilterHelper when the default
     * filter lists are built.
     */
    private var taskTypesList: List<ReconTaskTypeQueryResult> = emptyList()
    /**
     * Filled only from successful user responses; it stays empty until getListAssigned succeeds.
     */
    private var assigneesList: List<UserQueryResult> = emptyList()
    /**
     * User result with an internal-group entry put first by AssigneeUserHelper; resetDataFilters
     * sets it back to null.
     */
    internal var assignedInternalGroup: AssigneeQueryResult? = null

    /**
     * Overwritten on every fetch, from the dealerId argument or, when that is null, from internal
     * storage.
     */
    internal var currentDealerId: String? = null

    /**
     * The current* fields are the basic filter state. fetchVehicles reads them as default
     * arguments, so a call that leaves them out uses their values at call time.
     */
    internal var currentVehicleAge: VehiclesRepository.VehicleSortOption = VehiclesRepository.VehicleSortOption.AGE
    internal var currentReconStatus: VehiclesRepository.VehicleReconStatusFilterOption? = null
    internal var currentRecallStatus: VehiclesRepository.VehicleRecallStatusOption? = null
    internal var currentSoldStatus: VehiclesRepository.VehicleSoldStatusOption? = null
    internal var currentInventoryStatus: VehiclesRepository.InventoryStatusOption = VehiclesRepository.InventoryStatusOption.ACTIVE
    internal var currentTaskProgress: ReconTasksRepository.TaskProgressOption = ReconTasksRepository.TaskProgressOption.ANY
    /**
     * Advanced filter state. Null means the user has set no advanced filters, and most advanced
     * conversions then return null.
     */
    internal var listSortAndFilter: ArrayList<SortAndFilter>? = null

    init {
        // Only a Success changes the list, so InProgress and error emissions leave the loaded
        // items on screen. With items present, the page is appended. For example, 25 loaded plus a
        // page of 25 gives 50 in the same object. Otherwise the whole response becomes the list.
        vehiclesList.addSource(listCallResult) {
            val result = it as? Result.Success
            if (result != null) {
                if (vehiclesList.value != null && vehiclesList.value?.items != null) {
                    vehiclesList.value?.let { list -> list.items?.addAll(result.data.items) }
                    vehiclesList.postValue(vehiclesList.value)
                    RLog.d("list: items added")
                } else {
                    vehiclesList.postValue(result.data)
                    RLog.d("list: items set")
                }
            }
        }
        // Finds the vehicle that owns the updated task and replaces the task in its task list and
        // in its plan groups. The scan stops after the first vehicle that had a match, and the
        // list is re-posted only if something was replaced.
        vehiclesList.addSource(reconTaskRepository.reconTaskQueryLiveDataResult) { task ->
            RLog.i("VLP : repository call from task update!")
            var update = false
            vehiclesList.value?.let { vehicleList ->
                loopLabelVehicles@ for (vehicle in vehicleList.items) {
                    if (vehicle.id == task.vehicleId) {
                        vehicle.tasks?.items?.let { items ->
                            for (i in items.indices) {
                                if (items[i].id == task.id) {
                                    RLog.i("VLP : task match, update!")
                                    items[i] = task
                                    update = true
                                    // This break ends only the task-list loop; the plan groups of
                                    // the same vehicle are still searched below.
                                    break
                                }
                            }
                        }
                        vehicle.reconPlan?.reconTaskGroups?.items?.let { groups ->
                            for (group in groups) {
                                group.reconTasks?.items?.let { tasks ->
                                    if (tasks.lastIndex >= 0) {
                                        for (i in 0..tasks.lastIndex) {
                                            if (tasks[i].id == task.id) {
                                                RLog.i("VLP : task in plan match, update!")
                                                // Plan groups hold a different task type, so the
                                                // query result is converted by TaskHelper before it
                                                // is stored.
                                                tasks[i] =
                                                    TaskHelper.getClonedTaskSimpleQueryResultFromReconTaskQueryResult(
                                                        task
                                                    )
                                                update = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stops the vehicle scan only after the vehicle where a match was found;
                    // vehicles without a match are passed over.
                    if (update) break@loopLabelVehicles
                }
                if (update) {
                    vehiclesList.postValue(vehiclesList.value)
                }
            }
        }
        // Swaps the refreshed vehicle, as a PlanHelper copy, into the slot with the same id and
        // re-posts the list. A vehicle that is not loaded is ignored.
        vehiclesList.addSource(vehicleListRepository.vehicleByVinQueryLiveDataResult) {
            RLog.i("VLP : repository call from vehicle refresh!")
            if (it != null) {
                vehiclesList.value?.let { vehicleList ->
                    vehicleList.items?.let { oldList ->
                        for (i in 0 until oldList.size) {
                            if (oldList[i].id == it.id) {
                                oldList[i] = PlanHelper.copy(it)
                                vehiclesList.postValue(vehiclesList.value)
                                break
                            }
                        }
                    }
                }
            }
        }
        // Only a successful upload is handled. The location is appended unless the vehicle's last
        // location already has the same id, so the same result delivered twice is not added twice.
        locationUploadLiveData.addSource(vehicleListRepository.getLocationUploadLiveData()) {
            val result = (it as? Result.Success) ?: return@addSource
            vehiclesList.value?.let { list ->
                val v = list.items.find { v -> v.id == result.data.vehicleId }
                v?.let { vh ->
                    if (vh.locations.isEmpty() || vh.locations.last()?.id != result.data.id)
                        vh.addLocationsItem(result.data)
                }
            }
        }
    }

    /**
     * The getters return the mediators themselves, so callers observe the same instances the
     * methods below update.
     */
    fun getVehiclesList() = vehiclesList
    fun getListCallResult() = listCallResult
    fun getLocationUploadLiveData() = locationUploadLiveData
    fun getFilterBadgeLiveData() = filterBadgeLiveData
    fun getArchiveVehicleLiveData() = archiveVehicleLiveData
    fun getExcludeVehicleLiveData() = excludeVehicleLiveData
    fun getTaskTypesCallResult() = taskTypesCallResult
    fun getAssignedToCallResult() = assignedToCallResult
    fun getAssignedQueryLiveData(): MediatorLiveData<Result<AssigneeQueryResult>> =
        assignedQueryLiveData

    /**
     * Sources already added to the old mediator stay on it; later assignee requests go to the new
     * instance.
     */
    fun setAssignedQueryLiveData(assignedQueryLiveData: MediatorLiveData<Result<AssigneeQueryResult>>) {
        this.assignedQueryLiveData = assignedQueryLiveData
    }

    fun getAssignedInternalGroup() = assignedInternalGroup

    fun setAssignedInternalGroup(assignedInternalGroup: AssigneeQueryResult?) {
        this.assignedInternalGroup = assignedInternalGroup
    }

    fun getTaskTypesList() = taskTypesList
    fun setTaskTypesList(taskTypesList: List<ReconTaskTypeQueryResult>) {
        this.taskTypesList = taskTypesList
    }

    fun getAssigneesList() = assigneesList
    fun setAssigneesList(assigneesList: List<UserQueryResult>) {
        this.assigneesList = assigneesList
    }

    fun getCurrentDealerId() = currentDealerId
    fun setCurrentDealerId(currentDealerId: String?) {
        this.currentDealerId = currentDealerId
    }

    fun getCurrentVehicleAge(): VehiclesRepository.VehicleSortOption = currentVehicleAge
    fun setCurrentVehicleAge(currentVehicleAge: VehiclesRepository.VehicleSortOption) {
        this.currentVehicleAge = currentVehicleAge
    }

    fun getCurrentReconStatus(): VehiclesRepository.VehicleReconStatusFilterOption? =
        currentReconStatus

    fun setCurrentReconStatus(currentReconStatus: VehiclesRepository.VehicleReconStatusFilterOption?) {
        this.currentReconStatus = currentReconStatus
    }

    fun getCurrentRecallStatus(): VehiclesRepository.VehicleRecallStatusOption? =
        currentRecallStatus

    fun setCurrentRecallStatus(currentRecallStatus: VehiclesRepository.VehicleRecallStatusOption?) {
        this.currentRecallStatus = currentRecallStatus
    }

    fun getCurrentSoldStatus(): VehiclesRepository.VehicleSoldStatusOption? = currentSoldStatus
    fun setCurrentSoldStatus(currentSoldStatus: VehiclesRepository.VehicleSoldStatusOption?) {
        this.currentSoldStatus = currentSoldStatus
    }

    fun getCurrentInventoryStatus(): VehiclesRepository.InventoryStatusOption =
        currentInventoryStatus

    fun setCurrentInventoryStatus(currentInventoryStatus: VehiclesRepository.InventoryStatusOption) {
        this.currentInventoryStatus = currentInventoryStatus
    }

    fun getCurrentTaskProgress(): ReconTasksRepository.TaskProgressOption = currentTaskProgress
    fun setCurrentTaskProgress(currentTaskProgress: ReconTasksRepository.TaskProgressOption) {
        this.currentTaskProgress = currentTaskProgress
    }

    /**
     * Fetch a list of vehicles from the repository with optional filtering and sorting
     */
    @Synchronized
    fun fetchVehicles(
        dealerId: String? = null,
        sort: VehiclesRepository.VehicleSortOption? = getCurrentVehicleAge(),
        minAge: Int? = null,
        maxAge: Int? = null,
        inventoryType: VehiclesRepository.InventoryTypeOption? = null,
        disposition: List<VehiclesRepository.DispositionOption>? = null,
        reconStatus: VehiclesRepository.VehicleReconStatusFilterOption? = getCurrentReconStatus(),
        inventoryStatus: VehiclesRepository.InventoryStatusOption? = getCurrentInventoryStatus(),
        taskProgress: ReconTasksRepository.TaskProgressOption? = getCurrentTaskProgress(),
        search: String? = null,
        limit: Int? = Const.DEFAULT_LIMIT,
        recallStatus: VehiclesRepository.VehicleRecallStatusOption? = getCurrentRecallStatus(),
        soldStatus: VehiclesRepository.VehicleSoldStatusOption? = getCurrentSoldStatus(),
        reconPlanProgress: List<String>? = null,
        declined: Boolean? = null
    ): LiveData<Result<VehicleQueryResultListQueryResult>> {

        // Basic mode shows no filter count, so the badge is reset; in advanced mode this method
        // leaves the badge as it is.
        if (!LaunchDarklyHelper.advanceFilterFlag)
            filterBadgeLiveData.postValue(0)

        if (listCallResult.value !is Result.InProgress) {
            // Setting value synchronously requires the main thread, as LiveData.setValue does, so
            // this method must be called from it.
            listCallResult.value = Result.InProgress()
            // The start value is the loaded item count plus one; for example, 50 items give 51.
            // With no list it is null.
            val nextPage = vehiclesList.value?.items?.let {
                it.size + 1
            }
            this.setCurrentDealerId(dealerId ?: internalStorage.dealerId)
            // The single basic-mode status is wrapped in a list; a null status stays null, so no
            // status is sent.
            val inventoryStatuses =
                inventoryStatus?.let { listOf(it) }
            val result = vehicleListRepository.getDealerVehicles(
                getCurrentDealerId(), sort = sort, minAge = minAge, maxAge = maxAge,
                inventoryType = inventoryType, disposition = disposition, reconStatus = reconStatus,
                inventoryStatus = inventoryStatuses, soldStatus = soldStatus, currentTaskProgress = taskProgress,
                recallStatus = recallStatus, reconPlanProgress = reconPlanProgress,
                declined = declined, search = search ?: this.search, start = nextPage, limit = limit
            )
            // Passes every repository emission through; the init observer then merges the final
            // success into vehiclesList.
            listCallResult.addSource(result) {
                listCallResult.value = it
            }
            // Kept so refreshList can remove this source if the list is cleared while the request
            // is still running.
            pendingListSource = result
        }

        // Returned even when no request was started, so a caller during a running fetch observes
        // that fetch.
        return listCallResult
    }

    /**
     * Fetch a list of vehicles from the repository with optional filtering and sorting
     */
    @Synchronized
    fun fetchVehiclesAdvance(
        dealerId: String? = null,
        minAge: Int? = null,
        maxAge: Int? = null,
        inventoryType: VehiclesRepository.InventoryTypeOption? = null,
        search: String? = null,
        limit: Int? = Const.DEFAULT_LIMIT
    ): LiveData<Result<VehicleQueryResultListQueryResult>> {

        // Same single-request guard as fetchVehicles; all filter values here come from
        // listSortAndFilter rather than from arguments.
        if (listCallResult.value !is Result.InProgress) {
            listCallResult.value = Result.InProgress()
            val nextPage = vehiclesList.value?.items?.let {
                it.size + 1
            }
            this.setCurrentDealerId(dealerId ?: internalStorage.dealerId)
            // Uses the selected sort from the SORT_BY entry, or the AGE name when there is none.
            val sort = convertDataSortAndFilterPassToApi(VehiclesRepository.VehicleReconTypeSortAndFilterOption.SORT_BY.nameId)
                ?.firstOrNull() ?: VehiclesRepository.VehicleSortOption.AGE.name

            // With no vehicle-status entry, only ACTIVE is requested. This default also counts 1
            // toward the badge.
            var inventoryStatus =
                convertDataSortAndFilterPassToApi(VehiclesRepository.VehicleReconTypeSortAndFilterOption.VEHICLE.nameId)
            if (inventoryStatus == null)
                inventoryStatus = getListInventoryStatusDefault(TypeInventoryDefault.ACTIVE)

            // The PLAN entry holds two kinds of values, and TypeOfQuery picks which one goes to
            // each parameter.
            val reconStatus = convertDataSortAndFilterPassToApi(
                VehiclesRepository.VehicleReconTypeSortAndFilterOption.PLAN.nameId,
                TypeOfQuery.RECON_STATUS
            )
            val soldStatus =
                convertDataSortAndFilterPassToApi(VehiclesRepository.VehicleReconTypeSortAndFilterOption.SOLD.nameId)
            val taskProgress =
                convertDataSortAndFilterPassToApi(ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId)
            val recallStatus =
                convertDataSortAndFilterPassToApi(VehiclesRepository.VehicleReconTypeSortAndFilterOption.RECALL.nameId)
            val reconPlanProgress = convertDataSortAndFilterPassToApi(
                VehiclesRepository.VehicleReconTypeSortAndFilterOption.PLAN.nameId,
                TypeOfQuery.RECON_PLAN_PROGRESS
            )

            // These values are never sent. Any of them only makes declined true and adds 1 to the
            // badge.
            val taskProgressPlans = convertDataSortAndFilterPassToApi(
                ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId,
                TypeOfQuery.RECON_PLAN_PROGRESS
            )
            val hasTasks = (taskProgressPlans?.size ?: 0) > 0

            //ASSIGNEE
            var assigneeTo: List<Any?>? =
                if (LaunchDarklyHelper.reconInternalGroups)
                    // With internal groups, technicians come from the ASSIGNEE_TO entry's
                    // listAssigneeTo; otherwise the generic conversion of that entry is used.
                    FilterHelper.convertAssignedToTechnicial(
                        FilterHelper.getDataFilterByType(
                            ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId,
                            getListSortAndFilter()
                        )?.listAssigneeTo
                    )
                else
                    SortAndFilter.convertDataFilterOther(
                        getListSortAndFilter(),
                        ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId
                    )

            //GROUP
            val groupAssignedTo =
                if (LaunchDarklyHelper.reconInternalGroups)
                    // With no filter list the group conversion runs on an empty list; with groups
                    // off the result is simply empty.
                    getListSortAndFilter()?.let {
                        FilterHelper.convertAssignedToGroups(
                            FilterHelper.getDataFilterByType(
                                ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId,
                                it
                            )?.listGroup
                        )
                    } ?: FilterHelper.convertAssignedToGroups(ArrayList())
                else
                    ArrayList()

            if (LaunchDarklyHelper.reconInternalGroups &&
                getListSortAndFilter() == null
            )
                // Without a filter list, internal-groups mode sends no technician filter, whatever
                // the conversion above returned.
                assigneeTo = ArrayList()

            //Task Type
            val taskType =
                SortAndFilter.convertDataFilterOther(
                    getListSortAndFilter(),
                    ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId
                )

            //Disposition
            val dispositionList =
                convertDataSortAndFilterPassToApi(VehiclesRepository.VehicleReconTypeSortAndFilterOption.DISPOSITION.nameId)
                    ?.map {
                        // Values that are not DispositionOption names make valueOf throw; they
                        // become null and are dropped by filterNotNull.
                        try {
                            VehiclesRepository.DispositionOption.valueOf(it)
                        } catch (e: Exception) {
                            null
                        }
                    }?.filterNotNull()

            // Adds up the selected values of each filter. Groups count only in internal-groups
            // mode, and the task-plan values count as 1 in total. Example: default ACTIVE (1) +
            // two recon statuses (2) + one task type (1) = 4.
            var count =
                (if (LaunchDarklyHelper.reconInternalGroups) groupAssignedTo.size else 0) +
                        inventoryStatus.size +
                        (reconStatus?.size ?: 0) + (soldStatus?.size ?: 0) +
                        (taskProgress?.size ?: 0) +
                        (recallStatus?.size ?: 0) + (reconPlanProgress?.size
                    ?: 0) + (if (hasTasks) 1 else 0) + (assigneeTo?.size
                    ?: 0) + (taskType?.size ?: 0) + (dispositionList?.size ?: 0)

            if (LaunchDarklyHelper.advanceFilterFlag)
                filterBadgeLiveData.postValue(count)
            else
                filterBadgeLiveData.postValue(0)


            // Runs after the count. An empty status selection adds 0 to the badge but asks for
            // both ACTIVE and ARCHIVED vehicles.
            if (inventoryStatus.isNullOrEmpty()) {
                inventoryStatus = getListInventoryStatusDefault(TypeInventoryDefault.BOTH)
            }

            // With internal groups the assignees go as JSON, otherwise as a plain list
            val assignedTechConvert =
                if (LaunchDarklyHelper.reconInternalGroups) {
                    // An empty selection gives null, so no technician JSON parameter is sent.
                    if (!assigneeTo.isNullOrEmpty())
                        Gson().toJson(assigneeTo)
                    else
                        null
                } else
                    null

            // Group selections go as a JSON array as well; an empty list sends nothing.
            val assignedGroupConvert =
                if (LaunchDarklyHelper.reconInternalGroups) {
                    if (groupAssignedTo.isNotEmpty())
                        Gson().toJson(groupAssignedTo)
                    else
                        null
                } else
                    null


            // In internal-groups mode assignedTo is null, so assignee filtering goes only through
            // the two JSON parameters. The declined parameter is true only when task-plan values
            // were selected.
            val result = vehicleListRepository.getDealerVehiclesAdvance(
                getCurrentDealerId(), sort = sort, minAge = minAge, maxAge = maxAge,
                inventoryType = inventoryType, disposition = dispositionList, reconStatus = reconStatus,
                inventoryStatus = inventoryStatus, soldStatus = soldStatus, currentTaskProgress = taskProgress,
                assignedTo = if (LaunchDarklyHelper.reconInternalGroups) null else assigneeTo as List<UUID>?,
                currentTaskType = taskType,
                recallStatus = recallStatus, reconPlanProgress = reconPlanProgress,
                declined = if (hasTasks) true else null,
                search = search ?: this.search, limit = limit, start = nextPage,
                assignedToTechnicianFilter = assignedTechConvert,
                assignedToGroupFilter = assignedGroupConvert
            )
            // Same forwarding as in fetchVehicles; the init observer adds successful pages to
            // vehiclesList.
            listCallResult.addSource(result) {
                listCallResult.value = it
            }
            pendingListSource = result
        }

        return listCallResult
    }

    /**
     * Ignores a call while another archive request is running and returns the same mediator.
     * Failure and Error become Result.Error(stockNumber) so the screen can name the vehicle; other
     * results pass through.
     */
    @Synchronized
    fun vehiclesArchive(
        id: UUID, stockNumber: String,
        isArchive: Boolean
    ): MediatorLiveData<Result<VehicleQueryResult>> {
        if (archiveVehicleLiveData.value !is Result.InProgress) {
            archiveVehicleLiveData.value = Result.InProgress()
            val result = vehicleListRepository.vehiclesArchive(id, isArchive)
            archiveVehicleLiveData.addSource(result) {
                val res = when (it) {
                    is Result.Failure, is Result.Error -> {
                        Result.Error(stockNumber)
                    }
                    else -> {
                        it
                    }
                }
                archiveVehicleLiveData.value = res
            }
        }
        return archiveVehicleLiveData
    }

    /**
     * Works like vehiclesArchive but calls vehicleExclude and reports through
     * excludeVehicleLiveData.
     */
    @Synchronized
    fun vehiclesExclude(
        id: UUID, stockNumber: String,
        isExclude: Boolean
    ): MediatorLiveData<Result<VehicleQueryResult>> {
        if (excludeVehicleLiveData.value !is Result.InProgress) {
            excludeVehicleLiveData.value = Result.InProgress()
            val result = vehicleListRepository.vehicleExclude(id, isExclude)
            excludeVehicleLiveData.addSource(result) {
                val res = when (it) {
                    is Result.Failure, is Result.Error -> {
                        Result.Error(stockNumber)
                    }
                    else -> {
                        it
                    }
                }
                excludeVehicleLiveData.value = res
            }
        }
        return excludeVehicleLiveData
    }

    /**
     *  Call to users endpoint to get list of users to apply to filter
     */
    fun getListAssigned(): LiveData<Result<List<UserQueryResult>>> {

        // When assignees are hidden, no request is made and the mediator is returned as it is.
        if (internalStorage.isDisplayAssignee()) {
            // The mediator is not set to InProgress here, so this check only sees an InProgress
            // forwarded from an earlier request.
            if (getAssignedToCallResult().value is Result.InProgress) {
                return getAssignedToCallResult()
            } else {
                // Requests only the users that have the TASKS_WORK_OWN feature.
                val users = usersRepository.getUsers(hasFeature = ReconFeatures.TASKS_WORK_OWN)
                getAssignedToCallResult().addSource(users) {
                    val result = it as? Result.Success
                    if (result != null) {
                        setAssigneesList(result.data)
                    }
                    getAssignedToCallResult().value = it
                }
            }
        }
        return getAssignedToCallResult()
    }

    /**
     * Call to users with internal groups
     */
    fun getUserAssignedInternal(): LiveData<Result<AssigneeQueryResult>> {

        // A dealer id that is missing in storage is sent as null; a malformed one makes
        // UUID.fromString throw.
        if (internalStorage.isDisplayAssignee()) {
            if (getAssignedQueryLiveData().value !is Result.InProgress) {
                getAssignedQueryLiveData().addSource(
                    usersRepository.usersGetAssignees(
                        internalStorage.dealerId?.let { UUID.fromString(it) }
                    )
                ) { result ->
                    (result as? Result.Success)?.let { assignees ->
                        setAssignedInternalGroup(
                            AssigneeUserHelper.addFirstPositionInternalGroup(AssigneeUserHelper.FILTER_TYPE, assignees.data)
                        )
                    }
                    // Every emission is forwarded; only a success also updates
                    // assignedInternalGroup, with the internal-group entry placed first.
                    getAssignedQueryLiveData().value = result
                }
            }
        }
        return getAssignedQueryLiveData()
    }

    /**
     * Same pattern as getListAssigned, but it runs whether or not assignees are displayed and
     * sends the stored dealer id.
     */
    fun getTaskTypes(): LiveData<Result<List<ReconTaskTypeQueryResult>>> {
        if (getTaskTypesCallResult().value is Result.InProgress) {
            return getTaskTypesCallResult()
        } else {
            val types =
                reconTaskTypesRepository.getReconTaskTypes(internalStorage.dealerId)
            getTaskTypesCallResult().addSource(types) {
                val result = it as? Result.Success
                if (result != null) {
                    setTaskTypesList(result.data)
                }
                getTaskTypesCallResult().value = it
            }
        }
        return getTaskTypesCallResult()
    }

    /**
     * The assignee request counts only when assignees are displayed; the internal-group assignee
     * request is never included.
     */
    fun isLoading(): Boolean {
        if (internalStorage.isDisplayAssignee())
            return (getTaskTypesCallResult().value is Result.InProgress ||
                    getAssignedToCallResult().value is Result.InProgress)
        else
            return (getTaskTypesCallResult().value is Result.InProgress)
    }

    //When using ADVANCE FILTER and TypeInventoryDefault.BOTH, it means both ACTIVE and ARCHIVED list
    private fun getListInventoryStatusDefault(type: TypeInventoryDefault): List<String> {
        // ACTIVE gives one status name, and BOTH gives ACTIVE and ARCHIVED.
        return if (type == TypeInventoryDefault.ACTIVE)
            listOf(VehiclesRepository.InventoryStatusOption.ACTIVE.name)
        else
            listOf(
                VehiclesRepository.InventoryStatusOption.ACTIVE.name,
                VehiclesRepository.InventoryStatusOption.ARCHIVED.name
            )
    }

    /* Updates the stored active sort and filter configurations to default and removes any custom filters. */
    fun resetDefaultFilters() {
        // Resets only the basic current* fields; listSortAndFilter is cleared by resetDataFilters
        // instead.
        setCurrentVehicleAge(VehiclesRepository.VehicleSortOption.AGE)
        setCurrentReconStatus(null)
        setCurrentRecallStatus(null)
        setCurrentSoldStatus(null)
        setCurrentInventoryStatus(VehiclesRepository.InventoryStatusOption.ACTIVE)
        setCurrentTaskProgress(ReconTasksRepository.TaskProgressOption.ANY)
    }

    fun refreshList() {
        // Clearing the list first makes the next page pointer null and makes the next success
        // replace the list instead of appending. A fetch still in flight is dropped so that its
        // result does not fill the cleared list.
        if (listCallResult.value is Result.InProgress) {
            pendingListSource?.let { listCallResult.removeSource(it) }
            listCallResult.value = null
        }
        vehiclesList.value = null
        // Fetches with all defaults, so basic mode uses the current* fields and both modes use the
        // stored search.
        if (LaunchDarklyHelper.advanceFilterFlag)
            fetchVehiclesAdvance()
        else
            fetchVehicles()

    }

    /**
     * Refreshes when the query switches between blank and non-blank, or when it differs ignoring
     * case. "Ford" to "ford" does not refresh. Null to "" does refresh through the second branch,
     * because a null and a non-null value never compare equal.
     */
    fun searchFor(query: String?) {

        if ((search.isNullOrBlank() && !query.isNullOrBlank())
            || (!search.isNullOrBlank() && query.isNullOrBlank())
        ) {
            search = query
            refreshList()
        } else if (search.equals(query, ignoreCase = true).not()) {
            search = query
            refreshList()
        }
    }

    /**
     * Returns the stored query that both fetch methods use when they get no explicit search.
     */
    fun getSearchQuery() = search


    /**
     * The task-type and assignee entries come from the cached lists, which stay empty until
     * getTaskTypes and getListAssigned succeed.
     */
    fun getDefaultVehicleSortAndFilter(context: Context): ArrayList<SortAndFilter> {

        return FilterHelper.getDefaultSortAndFilter(
            context, getListSortAndFilter(), vehicleListRepository.vehicleFillDataSortAndFilter(context),
            getTaskTypesList(), internalStorage.isDisplayAssignee(), getAssigneesList(), internalStorage.accessToken, FilterHelper.TypeScreenFilter.VEHICLES_SCREEN
        )
    }


    /**
     * DEFAULT FUTURE
     *
     */
    fun getDefaultVehicleSortAndFilterFuture(
        context: Context
    ): ArrayList<SortAndFilter> {
        // Same as getDefaultVehicleSortAndFilter, but assignees come from assignedInternalGroup
        // instead of the flat user list.
        return FilterHelper.getDefaultSortAndFilterFuture(
            context, getListSortAndFilter(), vehicleListRepository.vehicleFillDataSortAndFilter(context),
            getTaskTypesList(), internalStorage.isDisplayAssignee(), getAssignedInternalGroup(),
            internalStorage.accessToken, FilterHelper.TypeScreenFilter.VEHICLES_SCREEN
        )
    }


    /**
     * Convert the values of the data filter and sort to pass to the API
     */
    fun convertDataSortAndFilterPassToApi(
        type: Int, typeOfQuery: TypeOfQuery? = null
    ): List<String>? {
        // SORT_BY is read by convertDataSort; every other type needs listSortAndFilter and gives
        // null when it is unset.
        return if (type == VehiclesRepository.VehicleReconTypeSortAndFilterOption.SORT_BY.nameId) {
            convertDataSort()
        } else {
            getListSortAndFilter()?.let { list ->
                FilterHelper.convertDataFilter(type, typeOfQuery, list)
            }
        }
    }

    /**
     * Convert the values of the data sort pass to API
     */
    fun convertDataSort(): List<String>? {
        // Takes the first SORT_BY entry. With none, or with no sort chosen, the result is null and
        // fetchVehiclesAdvance falls back to AGE.
        val currentSortFilter =
            getListSortAndFilter()?.firstOrNull { it.typeSortAndFilter == VehiclesRepository.VehicleReconTypeSortAndFilterOption.SORT_BY.nameId }
        val sort = currentSortFilter?.currentSortTypeVehicle?.let { it.toString() }
        return sort?.let { listOf(it) }
    }

    /**
     * Returns a new default list without storing it; the caller applies it through
     * setListSortAndFilter.
     */
    fun resetDefaultFiltersAdvance(context: Context): ArrayList<SortAndFilter> {

        return FilterHelper.getDataFilterDefault(
            context, vehicleListRepository.vehicleFillDataSortAndFilter(context),
            getTaskTypesList(), internalStorage.isDisplayAssignee(), getAssigneesList(), internalStorage.accessToken, FilterHelper.TypeScreenFilter.VEHICLES_SCREEN
        )
    }

    /**
     * RESET FUTURE
     *
     */
    fun resetDefaultFiltersAdvanceFuture(context: Context): ArrayList<SortAndFilter> {
        // Internal-groups variant of resetDefaultFiltersAdvance that passes assignedInternalGroup;
        // its result is not stored either.
        return FilterHelper.getDataFilterDefaultFuture(
            context, vehicleListRepository.vehicleFillDataSortAndFilter(context),
            getTaskTypesList(), internalStorage.isDisplayAssignee(), getAssignedInternalGroup(), internalStorage.accessToken, FilterHelper.TypeScreenFilter.VEHICLES_SCREEN
        )
    }

    fun getListSortAndFilter() = listSortAndFilter
    fun setListSortAndFilter(listSortAndFilter: ArrayList<SortAndFilter>?) {
        this.listSortAndFilter = listSortAndFilter
    }


    /**
     * Changed only by searchFor; a non-null search argument to either fetch method takes priority
     * over it for that call.
     */
    private var search: String? = null

    fun resetDataFilters() {

        setListSortAndFilter(null)
        setAssignedInternalGroup(null)
        // Observers of the assignee mediator receive null, and the stored group is gone until
        // getUserAssignedInternal succeeds again.
        getAssignedQueryLiveData().value = null
    }


    /**
     * Picks which inventory statuses getListInventoryStatusDefault returns: ACTIVE only, or ACTIVE
     * and ARCHIVED.
     */
    enum class TypeInventoryDefault {
        BOTH,
        ACTIVE
    }
}
