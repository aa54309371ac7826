/*
 * Wraps the vehicle and document REST endpoints and a local table of recorded VIN locations. Most
 * network calls return a LiveData built on the IO dispatcher that emits InProgress and then
 * exactly one Success, Failure or Error. Location uploads take a separate path. A row is inserted,
 * a WorkManager job is queued for that row id, and its outcome is published through the single
 * shared mediatorLiveData, which the job's LiveData feeds until the job finishes. Two helpers at
 * the bottom re-observe rows still uploading and re-queue rows that failed. The same class also
 * builds the option lists for the vehicle sort-and-filter screen.
 */
package com.ixvino.recon.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixvino.recon.R
import com.ixvino.recon.data.Result as LocalResult
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.data.model.SortModel
import com.ixvino.recon.data.model.TypeOfQuery
import com.ixvino.recon.gen.api.DocumentsApi
import com.ixvino.recon.gen.api.VehiclesApi
import com.ixvino.recon.gen.models.DocumentQueryIncludes
import com.ixvino.recon.gen.models.VehicleArchiveDto
import com.ixvino.recon.gen.models.VehicleDisposition
import com.ixvino.recon.gen.models.VehicleExcludeDto
import com.ixvino.recon.gen.models.VehicleLocationDto
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository.ReconTaskSortAndFilterOption
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.storage.db.dao.VinLocationDao
import com.ixvino.recon.storage.db.tables.UploadStatus
import com.ixvino.recon.storage.db.tables.VinLocation
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.worker.LocationUploadWorker
import com.google.gson.GsonBuilder
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Being a javax.inject singleton, every injector shares one instance, so the two MediatorLiveData
 * fields below are shared by all screens that use this repository.
 */
@Singleton
class VehiclesRepository @Inject constructor(
    applicationContext: Context,
    private val vehiclesApi: VehiclesApi,
    private val documentsApi: DocumentsApi,
    internal val vinLocationDao: VinLocationDao,
    private val internalStorage: InternalStorage
) {

    /**
     * Holds the most recent vehicle from a VIN-filtered list query or from getVehicleById.
     * Whichever of those calls finishes last wins. It is written with postValue because those
     * calls run on the IO dispatcher.
     */
    val vehicleByVinQueryLiveDataResult = MediatorLiveData<VehicleQueryResult>()

    /**
     * WorkManager is taken from the application context passed to the constructor, so the queued
     * location uploads are not tied to any screen.
     */
    private val workManager = WorkManager.getInstance(applicationContext)
    /**
     * Carries the outcome of location uploads. Work LiveData sources are added when an upload is
     * watched and removed once it reaches a finished state. Because it holds only one value, two
     * uploads finishing close together overwrite each other, and observers see the later one.
     */
    internal val mediatorLiveData = MediatorLiveData<LocalResult<VehicleLocationQueryResult>>()

    /**
     * Turns the typed filter options into the string lists the API takes. The sentinel options
     * ALL, ANY and Any become null before being wrapped, so the list sent holds a single null.
     * Defaults are: inventory status both ACTIVE and ARCHIVED, include Location, Tasks and
     * Comments, and sort AGE when sort is null.
     */
    fun getDealerVehicles(
        dealerId: String?,
        vin: String? = null,
        sort: VehicleSortOption? = null,
        minAge: Int? = null,
        maxAge: Int? = null,
        inventoryType: InventoryTypeOption? = null,
        disposition: List<DispositionOption>? = null,
        reconStatus: VehicleReconStatusFilterOption? = null,
        completedOnStart: String? = null,
        completedOnEnd: String? = null,
        inventoryStatus: List<InventoryStatusOption>? = listOf(InventoryStatusOption.ACTIVE, InventoryStatusOption.ARCHIVED),
        soldStatus: VehicleSoldStatusOption? = null,
        currentTaskProgress: ReconTasksRepository.TaskProgressOption? = null,
        assignedTo: List<UUID>? = null,
        currentTaskType: UUID? = null,
        recallStatus: VehicleRecallStatusOption? = null,
        include: List<GetVehicleIncludeOption>? = listOf(
            GetVehicleIncludeOption.Location,
            GetVehicleIncludeOption.Tasks,
            GetVehicleIncludeOption.Comments
        ),
        reconPlanProgress: List<String>? = null,
        declined: Boolean? = null,
        search: String? = null,
        start: Int? = null,
        limit: Int? = null,
        assignedToTechnicianFilter: String? = null,
        assignedToGroupFilter: String? = null
    ) = liveData(Dispatchers.IO) {
        // Emitted before any work, so an observer can show loading while the request runs. The
        // block starts only when the returned LiveData gains an active observer.
        emit(LocalResult.InProgress())

        // Every failure below, including a bad dealer id, a missing body or a network exception,
        // is caught and turned into an Error emission instead of crashing the collector.
        try {
            // If no dealerId is passed in, use the current logged in user
            var dealerIdToUse = dealerId ?: internalStorage.dealerId

            // Example: reconStatus = ALL gives null, which is passed as listOf(null). reconStatus
            // = NEW gives listOf("NEW").
            val reconStatusToUse = if (reconStatus == VehicleReconStatusFilterOption.ALL) null else reconStatus
            val taskProgressToUse = if (currentTaskProgress == ReconTasksRepository.TaskProgressOption.ANY) null else currentTaskProgress
            val recallToUse = if (recallStatus == VehicleRecallStatusOption.Any) null else recallStatus
            val soldToUse = if (soldStatus == VehicleSoldStatusOption.Any) null else soldStatus

            // Call the API
            val response = vehiclesApi.vehiclesGetDealerVehicles(
                dealerId = UUID.fromString(dealerIdToUse),
                vin = vin,
                inventoryType = inventoryType?.name,
                reconStatus = listOf(reconStatusToUse?.name),
                completedOnStart = ApiParamsHelper.getDateFromString(completedOnStart),
                completedOnEnd = ApiParamsHelper.getDateFromString(completedOnEnd),
                currentTaskType = listOf(currentTaskType),
                currentTaskProgress = listOf(taskProgressToUse?.name),
                assignedTo = assignedTo,
                recallStatus = listOf(recallToUse?.name),
                soldStatus = listOf(soldToUse?.name),
                inventoryStatus = inventoryStatus?.map { it.name },
                disposition = disposition?.map { it.name },
                search = search,
                start = start,
                limit = limit,
                sort = sort?.name ?: VehicleSortOption.AGE.name,
                minAge = minAge,
                maxAge = maxAge,
                include = include?.map { it.name },
                reconPlanProgress = reconPlanProgress,
                declined = declined,
                assignedToTechnicianFilter = assignedToTechnicianFilter,
                assignedToGroupFilter = assignedToGroupFilter
            )

            // A non-2xx response is reported as Failure with the HTTP code and message. Exceptions
            // are reported as Error.
            if (response.isSuccessful) {
                // If a successful response has no body, the !! throws inside the try, and the
                // caller receives Error instead of Success.
                val vehicles = response.body()!!

                // Only a VIN-filtered query updates the shared vehicle LiveData. An empty or null
                // item list leaves its previous value in place.
                if (!vin.isNullOrEmpty()) {
                    vehicles.items?.let {
                        if (it.size > 0) {
                            vehicleByVinQueryLiveDataResult.postValue(it[0])
                            RLog.i("vehicle repository getVehicles by vin for $vin : live data is updated")
                        }
                    }
                }

                // The whole query result is emitted, not only the first item pushed above.
                emit(LocalResult.Success(vehicles))
            } else {
                emit(LocalResult.Failure(response.code(), response.message()))
            }
        } catch (exception: Exception) {
            // The full stack trace goes to the app log, while the emitted Error carries only the
            // exception message, which may be null.
            RLog.e(Log.getStackTraceString(exception))
            emit(LocalResult.Error(exception.message))
        }
    }

    /**
     * Same endpoint as getDealerVehicles, but the filters arrive as ready-made strings and lists
     * and are passed through unchanged. No sentinel values are stripped, no default sort is
     * applied, and inventory status defaults to null. reconPlanProgress, declined and limit have
     * no defaults, so every caller must supply them, even if only as null.
     */
    fun getDealerVehiclesAdvance(
        dealerId: String?,
        vin: String? = null,
        sort: String? = null,
        minAge: Int? = null,
        maxAge: Int? = null,
        inventoryType: InventoryTypeOption? = null,
        disposition: List<DispositionOption>? = null,
        reconStatus: List<String>? = null,
        completedOnStart: String? = null,
        completedOnEnd: String? = null,
        inventoryStatus: List<String>? = null,
        soldStatus: List<String>? = null,
        currentTaskProgress: List<String>? = null,
        assignedTo: List<UUID>? = null,
        currentTaskType: List<UUID>? = null,
        recallStatus: List<String>? = null,
        include: List<GetVehicleIncludeOption>? = listOf(
            GetVehicleIncludeOption.Location,
            GetVehicleIncludeOption.Tasks,
            GetVehicleIncludeOption.Comments
        ),
        reconPlanProgress: List<String>?,
        declined: Boolean?,
        search: String? = null,
        start: Int? = null,
        limit: Int?,
        assignedToTechnicianFilter: String? = null,
        assignedToGroupFilter: String? = null
    ) = liveData(Dispatchers.IO) {
        // The emission order is the same as in getDealerVehicles: InProgress first, then one
        // terminal result.
        emit(LocalResult.InProgress())

        try {
            // If no dealerId is passed in, use the current logged in user
            var dealerIdToUse = dealerId ?: internalStorage.dealerId

            // Call the API
            val response = vehiclesApi.vehiclesGetDealerVehicles(
                dealerId = UUID.fromString(dealerIdToUse),
                vin = vin,
                inventoryType = inventoryType?.name,
                reconStatus = reconStatus,
                completedOnStart = ApiParamsHelper.getDateFromString(completedOnStart),
                completedOnEnd = ApiParamsHelper.getDateFromString(completedOnEnd),
                currentTaskType = currentTaskType,
                currentTaskProgress = currentTaskProgress,
                assignedTo = assignedTo,
                recallStatus = recallStatus,
                soldStatus = soldStatus,
                inventoryStatus = inventoryStatus,
                disposition = disposition?.map { it.name },
                search = search,
                start = start,
                limit = limit,
                sort = sort,
                minAge = minAge,
                maxAge = maxAge,
                include = include?.map { it.name },
                reconPlanProgress = reconPlanProgress,
                declined = declined,
                assignedToTechnicianFilter = assignedToTechnicianFilter,
                assignedToGroupFilter = assignedToGroupFilter
            )

            if (response.isSuccessful) {
                val vehicles = response.body()!!

                // As in the simple query, a non-empty VIN publishes the first returned vehicle to
                // vehicleByVinQueryLiveDataResult before the result is emitted.
                if (!vin.isNullOrEmpty()) {
                    vehicles.items?.let {
                        if (it.size > 0) {
                            vehicleByVinQueryLiveDataResult.postValue(it[0])
                            RLog.i("vehicle repository getVehicles by vin for $vin : live data is updated")
                        }
                    }
                }

                emit(LocalResult.Success(vehicles))
            } else {
                emit(LocalResult.Failure(response.code(), response.message()))
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            emit(LocalResult.Error(exception.message))
        }
    }

    /**
     * The default include list is a new ArrayList on each call. A list passed by the caller is
     * changed in place when the approval-workflow flag adds LineItems.
     */
    fun getVehicleById(
        vehicleId: String, include: ArrayList<VehiclesRepository.GetVehicleIncludeOption>? = arrayListOf(
            GetVehicleIncludeOption.Location,
            GetVehicleIncludeOption.Tasks,
            GetVehicleIncludeOption.Comments
        )
    ) = liveData(Dispatchers.IO) {
        emit(LocalResult.InProgress())

        try {
            // Example: with the flag on and the default list, the request asks for Location,
            // Tasks, Comments and LineItems. Passing the same caller list twice appends LineItems
            // again.
            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                include?.add(GetVehicleIncludeOption.LineItems)
            }
            val response = vehiclesApi.vehiclesGetById(
                UUID.fromString(vehicleId), include?.map { it.name }
            )
            if (response.isSuccessful) {
                // Posts to the shared vehicle LiveData before the result is emitted, so observers
                // of either see the same vehicle.
                vehicleByVinQueryLiveDataResult.postValue(response.body())

                // The body is read a second time here. If it is null, the !! throws and the
                // emission becomes Error, even though the shared LiveData above already received
                // the post.
                emit(LocalResult.Success(response.body()!!))
            } else {
                emit(LocalResult.Failure(response.code(), response.message()))
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            emit(LocalResult.Error(exception.message))
        }
    }

    /**
     * Records a location for a VIN under a dealer, unlike recordLocation, which works by vehicle
     * id and returns a plain result.
     */
    fun vehiclesRecordLocationByDealerIdAndVin(
        vin: String,
        dealerId: String? = null,
        vehicleLocationDto: VehicleLocationDto? = null,
    ) = liveData(Dispatchers.IO){
        // The dealer id and DTO are resolved before the try. UUID.fromString is inside the try, so
        // a bad id still yields Error.
        emit(LocalResult.InProgress())

        // If no dealerId is passed in, use the current logged in user
        var dealerIdToUse = dealerId ?: internalStorage.dealerId
        // If no vehicleLocationDto is passed in, use empty object
        var vehicleLocationDtoToUse = vehicleLocationDto ?: VehicleLocationDto()

        try {
            // The dealer id is parsed here, so an invalid stored id fails this call only.
            val response = vehiclesApi.vehiclesRecordLocationByDealerIdAndVin(
                UUID.fromString(dealerIdToUse),  vin, vehicleLocationDtoToUse
            )
            if (response.isSuccessful) {
                emit(LocalResult.Success(response.body()!!))
            } else {
                emit(LocalResult.Failure(response.code(), response.message()))
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            emit(LocalResult.Error(exception.message))
        }
    }

    /**
     * Exposes the mutable mediator only through the read-only LiveData type, so callers cannot
     * post upload results themselves.
     */
    fun getLocationUploadLiveData(): LiveData<LocalResult<VehicleLocationQueryResult>> {
        return mediatorLiveData
    }

    /**
     * Runs the insert on the IO dispatcher. The returned Long is used as the row id that the
     * upload worker and its WorkManager tag refer to.
     */
    internal suspend fun insertVinLocation(vinLocation: VinLocation): Long {
        return withContext(Dispatchers.IO) {
            vinLocationDao.insertVinLocation(vinLocation)
        }
    }

    /**
     * The request waits until the device has a network connection. The row id goes into the
     * worker's input data and, as a string, into its tag, so listenForLocationUpdates(String) can
     * later find this work by row id. Because watching the work calls addSource, this must run on
     * the main thread.
     */
    internal fun startLocationUploadWorker(dbId: Long) {
        val request = OneTimeWorkRequest.Builder(LocationUploadWorker::class.java)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(LocationUploadWorker.createData(dbId))
            .addTag(dbId.toString())
            .build()
        // The request id exists as soon as build() returns, so observing it right after enqueue
        // cannot miss any state change.
        workManager.enqueue(request)

        // Watches this one request by id. The tag-based listener is used only when the request id
        // is no longer known, as after a restart.
        listenForLocationUpdates(request.id)
    }

    /**
     * The string is used as a WorkManager tag. The result is published only once every request
     * under that tag has finished, and a succeeded request is preferred over the others.
     */
    internal fun listenForLocationUpdates(vehicleId: String) {
        // Example: if one request under the tag has FAILED and another SUCCEEDED, the success is
        // published. If one is still RUNNING, nothing is published until a later change. An empty
        // list publishes nothing.
        val workerLiveData = workManager.getWorkInfosByTagLiveData(vehicleId)
        // Publishes the outcome of the tagged upload work
        mediatorLiveData.addSource(workerLiveData) { workInfos ->
            workInfos?.takeIf { infos -> infos.none { !it.state.isFinished } }
                ?.let { infos -> infos.firstOrNull { it.state == WorkInfo.State.SUCCEEDED } ?: infos.firstOrNull() }
                ?.let { workInfo ->
                when (workInfo.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        // The worker reports the new location as a JSON string under the key
                        // new_location. If the key is absent, getString returns null, Gson returns
                        // null for null input, and Success carries null.
                        val newLocationJson = workInfo.outputData.getString("new_location")
                        // The lenient Gson reader accepts JSON that strict parsing would reject.
                        // Any parse exception is not caught here.
                        val location = GsonBuilder()
                            .setLenient()
                            .create()
                            .fromJson(
                                newLocationJson,
                                VehicleLocationQueryResult::class.java
                            )

                        // This is setValue, not postValue, so the listener must run on the main
                        // thread. Both upload-watching paths are called from there.
                        mediatorLiveData.value = LocalResult.Success(location)

                        // Detaching after a finished state stops later emissions of the same work
                        // list from publishing the result a second time.
                        mediatorLiveData.removeSource(workerLiveData)
                    }

                    // Cancelled and failed work both end as a bare Error, with no message and no
                    // code.
                    WorkInfo.State.CANCELLED,
                    WorkInfo.State.FAILED -> {
                        mediatorLiveData.value = LocalResult.Error()

                        mediatorLiveData.removeSource(workerLiveData)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Called for each newly queued request. Unlike the tag listener, it receives every state
     * change and ignores ENQUEUED, RUNNING and BLOCKED until the request reaches a finished state.
     */
    private fun listenForLocationUpdates(workerId: UUID) {
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workerId)
        mediatorLiveData.addSource(
            workInfoLiveData,
            object : Observer<WorkInfo> {
                // WorkInfo is declared non-null, so this callback relies on the id LiveData
                // emitting a WorkInfo for a request that was just queued.
                override fun onChanged(workInfo: WorkInfo) {
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            val newLocationJson = workInfo.outputData.getString("new_location")
                            val location = GsonBuilder()
                                .setLenient()
                                .create()
                                .fromJson(
                                    newLocationJson,
                                    VehicleLocationQueryResult::class.java
                                )

                            mediatorLiveData.value = LocalResult.Success(location)

                            // Removes only this request's source. Sources of other uploads stay
                            // attached to the shared mediator.
                            removeSources(workInfoLiveData)
                        }

                        WorkInfo.State.CANCELLED,
                        WorkInfo.State.FAILED -> {
                            mediatorLiveData.value = LocalResult.Error()

                            removeSources(workInfoLiveData)
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Takes any number of sources, although both callers pass one. Each removeSource call must
     * happen on the main thread, like addSource.
     */
    private fun removeSources(vararg sources: LiveData<WorkInfo>) {
        sources.forEach {
            mediatorLiveData.removeSource(it)
        }
    }

    /**
     * Order matters: the row is inserted first, because its generated id becomes the worker's
     * input and tag. After withContext returns, the worker is queued in the caller's context, so
     * callers need to be on the main thread.
     */
    suspend fun uploadLocation(vinLocation: VinLocation): Long {
        val dbId = insertVinLocation(vinLocation)

        startLocationUploadWorker(dbId)

        return dbId
    }

    /**
     * A suspend variant that returns the result directly instead of a LiveData. It emits no
     * InProgress and does not switch dispatchers itself.
     */
    suspend fun recordLocation(
        vehicleId: UUID,
        vehicleLocationDto: VehicleLocationDto
    ): LocalResult<VehicleQueryResult> {
        return try {
            val response = vehiclesApi.vehiclesRecordLocation(vehicleId, vehicleLocationDto)
            if (response.isSuccessful) {
                LocalResult.Success(response.body()!!)
            } else {
                LocalResult.Failure(response.code(), response.message())
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            LocalResult.Error(exception.message)
        }
    }

    /**
     * Returns the DAO's LiveData directly, so the location rows for the vehicle are read and
     * refreshed by the DAO rather than by this repository.
     */
    fun getVinLocationsByVehicle(vehicleId: String): LiveData<MutableList<VinLocation>> {
        return vinLocationDao.getVinLocationByVehicle(vehicleId)
    }

    /**
     * GlobalScope.launch with no dispatcher runs on Dispatchers.Default and is tied to no
     * lifecycle. The task itself switches to Main for the observer work.
     */
    fun startListenForLocationsUploading() {
        GlobalScope.launch {
            startListenForLocationsUploadingTask(this@VehiclesRepository)
        }
    }

    /**
     * Also fire-and-forget on Dispatchers.Default. Callers cannot await the re-queueing or learn
     * whether it failed.
     */
    fun retryLocations() {
        GlobalScope.launch {
            retryLocationsTask(this@VehiclesRepository)
        }
    }

    /**
     * - Vehicle filter fill data
     * @return a ArrayList<SortAndFilter>
     */
    fun vehicleFillDataSortAndFilter(context: Context): ArrayList<SortAndFilter> {
        // The order of the returned list is fixed: sort, plan, task progress, recall, sold,
        // vehicle, disposition when the dealer has any disposition filters, then the bottom item.
        val list = arrayListOf<SortAndFilter>()

        list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.SORT_BY.nameId))
        list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.PLAN.nameId))
        list.add(getDataByTypeFilterVehicle(context, ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId))
        list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.RECALL.nameId))
        list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.SOLD.nameId))
        list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.VEHICLE.nameId))
        // A missing logged-in dealer or a null filter list counts as size 0, so the Disposition
        // section is left out entirely.
        if ((internalStorage.loggedInDealer?.vehicleDispositionFilter?.size ?: 0) > 0) {
            list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.DISPOSITION.nameId))
        }
        list.add(getDataByTypeFilterVehicle(context, VehicleReconTypeSortAndFilterOption.BOTTOM.nameId))

        return list
    }

    /**
     * Chooses the section by comparing string-resource ids. Task progress is matched by the id
     * from ReconTaskSortAndFilterOption. Any id matching no branch falls through to a plain
     * BOTTOM_NAME item without a display name.
     */
    private fun getDataByTypeFilterVehicle(context: Context, nameId: Int): SortAndFilter {
        if (nameId == VehicleReconTypeSortAndFilterOption.SORT_BY.nameId) {
            // initial data when users click on filter button.
            val dataSort = SortAndFilter().apply {
                isCheck = false
                nameDisplay = context.getString(R.string.sort_by)
                typeSortAndFilter = VehicleReconTypeSortAndFilterOption.SORT_BY.nameId
                // Each SortModel pairs one label with its ascending and descending options, so the
                // screen can toggle between the two.
                sortList.addAll(arrayOf(
                    SortModel(
                        context.getString(R.string.label_sort_by_vehicle_age),
                        arrayListOf(
                            VehicleSortOptionAdvance.AGE,
                            VehicleSortOptionAdvance.AGE_DESC
                        )
                    ),
                    SortModel(
                        context.getString(R.string.label_sort_by_time_in_task),
                        arrayListOf(
                            VehicleSortOptionAdvance.TIME_IN_TASK,
                            VehicleSortOptionAdvance.TIME_IN_TASK_DESC
                        )
                    )
                ))
                // Age is the preselected sort when the filter panel is first built.
                currentSortTypeVehicle = VehicleSortOptionAdvance.AGE
            }
            return dataSort
        } else if (nameId == VehicleReconTypeSortAndFilterOption.PLAN.nameId) {
            // data when users click on the item "Plan"
            val dataPlan = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_plan)
                typeSortAndFilter = VehicleReconTypeSortAndFilterOption.PLAN.nameId
                // The plan options share one list but differ in typeOfQuery. ON_TARGET and AT_RISK
                // are marked as plan-progress queries, and the rest as recon-status queries.
                listStatus?.addAll(arrayOf(
                    SortAndFilter(
                        VehicleReconStatusFilterOption.NEW.name,
                        context.getString(VehicleReconStatusFilterOption.NEW.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_STATUS
                    ),
                    SortAndFilter(
                        VehicleReconStatusFilterOption.IN_PROGRESS.name,
                        context.getString(VehicleReconStatusFilterOption.IN_PROGRESS.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_STATUS
                    ),
                    SortAndFilter(
                        VehicleReconStatusFilterOption.ON_TARGET.name,
                        context.getString(VehicleReconStatusFilterOption.ON_TARGET.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_PLAN_PROGRESS
                    ),
                    SortAndFilter(
                        VehicleReconStatusFilterOption.AT_RISK.name,
                        context.getString(VehicleReconStatusFilterOption.AT_RISK.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_PLAN_PROGRESS
                    ),
                    SortAndFilter(
                        VehicleReconStatusFilterOption.RETAIL_READY.name,
                        context.getString(VehicleReconStatusFilterOption.RETAIL_READY.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_STATUS
                    ),
                    SortAndFilter(
                        VehicleReconStatusFilterOption.EXEMPT.name,
                        context.getString(VehicleReconStatusFilterOption.EXEMPT.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_STATUS
                    ),
                ).asList().filterNotNull())
            }
            return dataPlan
        } else if (nameId == ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId) {
            // data when users click on the item "Task Progress"
            val dataTaskProgress = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_task_progress)
                typeSortAndFilter = ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId
                // DECLINED is tagged RECON_DECLINED rather than RECON_TASK_PROGRESS, so it is kept
                // apart from the other progress choices.
                listStatus?.addAll(arrayOf(
                    SortAndFilter(
                        ReconTasksRepository.TaskProgressOption.ONTRACK.name,
                        context.getString(ReconTasksRepository.TaskProgressOption.ONTRACK.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_TASK_PROGRESS
                    ),
                    SortAndFilter(
                        ReconTasksRepository.TaskProgressOption.PASTGOAL.name,
                        context.getString(ReconTasksRepository.TaskProgressOption.PASTGOAL.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_TASK_PROGRESS
                    ),
                    SortAndFilter(
                        ReconTasksRepository.TaskProgressOption.OVERDUE.name,
                        context.getString(ReconTasksRepository.TaskProgressOption.OVERDUE.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_TASK_PROGRESS
                    ),
                    SortAndFilter(
                        ReconTasksRepository.TaskProgressOption.DECLINED.name,
                        context.getString(ReconTasksRepository.TaskProgressOption.DECLINED.nameId),
                        isCheck = false,
                        typeOfQuery = TypeOfQuery.RECON_DECLINED
                    ),
                ).asList().filterNotNull())

                // The approval option is added only when the approval-workflow flag is on. Its
                // query value is NEEDSAPPROVAL in both cases, while the second flag only changes
                // which label is shown.
                if (LaunchDarklyHelper.reconApprovalWorkflow) {
                    listStatus?.add(
                        SortAndFilter(
                            ReconTasksRepository.TaskProgressOption.NEEDSAPPROVAL.name,
                            if (LaunchDarklyHelper.reconApproveButton) context.getString(ReconTasksRepository.TaskProgressOption.PENDDING_APPROVAL.nameId) else context.getString(ReconTasksRepository.TaskProgressOption.NEEDSAPPROVAL.nameId),
                            isCheck = false,
                            typeOfQuery = TypeOfQuery.RECON_TASK_PROGRESS
                        )
                    )
                }

                // isCheck becomes true only for more than five entries. This block adds four, or
                // five with the approval flag, and five is not above five.
                isCheck = (listStatus?.size ?:0) > 5
            }
            return dataTaskProgress
        } else if (nameId == VehicleReconTypeSortAndFilterOption.RECALL.nameId) {
            // data when users click on the item "Recall"
            val dataRecall = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_recall)
                typeSortAndFilter = VehicleReconTypeSortAndFilterOption.RECALL.nameId
                // Recall options use the Advance enum, whose Close label differs from
                // VehicleRecallStatusOption. No typeOfQuery is given, so the constructor's default
                // applies.
                listStatus?.addAll(arrayOf(
                    SortAndFilter(
                        VehicleRecallStatusOptionAdvance.Open.name,
                        context.getString(VehicleRecallStatusOptionAdvance.Open.nameId),
                        isCheck = false
                    ),
                    SortAndFilter(
                        VehicleRecallStatusOptionAdvance.Close.name,
                        context.getString(VehicleRecallStatusOptionAdvance.Close.nameId),
                        isCheck = false
                    ),
                    SortAndFilter(
                        VehicleRecallStatusOptionAdvance.None.name,
                        context.getString(VehicleRecallStatusOptionAdvance.None.nameId),
                        isCheck = false
                    ),
                ).asList().filterNotNull())
                // The same more-than-five rule. The three recall entries added here do not exceed
                // it.
                isCheck = (listStatus?.size ?:0) > 5
            }
            return dataRecall
        } else if (nameId == VehicleReconTypeSortAndFilterOption.SOLD.nameId) {
            // data when users click on the item "Sold"
            val dataSold = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_sold)
                typeSortAndFilter = VehicleReconTypeSortAndFilterOption.SOLD.nameId
                // Only Sold and NotSold are offered. The Any sentinel is not offered as a choice.
                listStatus?.addAll(arrayOf(
                    SortAndFilter(
                        VehicleSoldStatusOption.Sold.name,
                        context.getString(VehicleSoldStatusOption.Sold.nameId),
                        isCheck = false
                    ),
                    SortAndFilter(
                        VehicleSoldStatusOption.NotSold.name,
                        context.getString(VehicleSoldStatusOption.NotSold.nameId),
                        isCheck = false
                    ),
                ).asList().filterNotNull())
                isCheck = (listStatus?.size ?:0) > 5
            }
            return dataSold
        } else if (nameId == VehicleReconTypeSortAndFilterOption.VEHICLE.nameId) {
            // data when users click on the item "Vehicle"
            val dataVehicle = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_vehicle)
                typeSortAndFilter = VehicleReconTypeSortAndFilterOption.VEHICLE.nameId
                // ACTIVE starts checked and ARCHIVED unchecked, so the default filter selection is
                // active inventory only.
                listStatus?.addAll(arrayOf(
                    SortAndFilter(
                        InventoryStatusOption.ACTIVE.name,
                        context.getString(InventoryStatusOption.ACTIVE.nameId),
                        isCheck = true
                    ),
                    SortAndFilter(
                        InventoryStatusOption.ARCHIVED.name,
                        context.getString(InventoryStatusOption.ARCHIVED.nameId),
                        isCheck = false
                    ),
                ).asList().filterNotNull())
                isCheck = (listStatus?.size ?:0) > 5
            }
            return dataVehicle
        } else if (nameId == VehicleReconTypeSortAndFilterOption.DISPOSITION.nameId) {
            // The choices come from the logged-in dealer's own disposition filter, not from
            // DispositionOption.
            val vehicleDispositionFilter = internalStorage.loggedInDealer?.vehicleDispositionFilter
            // Each disposition the dealer lacks becomes null, in the order RETAIL, SUBPRIME,
            // WHOLESALE. Example: a filter of [WHOLESALE] yields one entry after the nulls are
            // dropped below.
            val vehicleDispositionFilterData =  arrayListOf(
                if (vehicleDispositionFilter?.contains(VehicleDisposition.RETAIL) == true) {
                    SortAndFilter(
                        VehicleDisposition.RETAIL.name,
                        context.getString(R.string.disposition_type_retail))
                } else null,
                if (vehicleDispositionFilter?.contains(VehicleDisposition.SUBPRIME) == true) {
                    SortAndFilter(
                        VehicleDisposition.SUBPRIME.name,
                        context.getString(R.string.disposition_type_subprime)
                    )
                } else null,
                if (vehicleDispositionFilter?.contains(VehicleDisposition.WHOLESALE) == true) {
                    SortAndFilter(
                        VehicleDisposition.WHOLESALE.name,
                        context.getString(R.string.disposition_type_wholesale)
                    )
                } else null,
            )

            // data when users click on the item "Disposition"
            val dataDisposition = SortAndFilter().apply {
                nameDisplay = context.getString(R.string.sort_and_filter_type_disposition)
                typeSortAndFilter = VehicleReconTypeSortAndFilterOption.DISPOSITION.nameId
                // filterNotNull removes the placeholders for dispositions the dealer does not use.
                listStatus?.addAll(vehicleDispositionFilterData.filterNotNull())
                isCheck = (listStatus?.size ?:0) > 5
            }

            return dataDisposition
        } else {
            // data for the bottom item
            if (nameId == VehicleReconTypeSortAndFilterOption.BOTTOM.nameId) {
                // The bottom item gets a visible label. The fallback below returns the same name
                // with no label.
                return SortAndFilter("BOTTOM_NAME").apply {
                    isCheck = false
                    nameDisplay = context.getString(R.string.sort_and_filter_type_bottom)
                }
            }

            return SortAndFilter("BOTTOM_NAME")
        }
    }

    /**
     * The archive flag travels in the DTO, so true archives and false unarchives through the same
     * call.
     */
    fun vehiclesArchive(
        id: UUID,
        isArchive: Boolean,
    ) =
        liveData(Dispatchers.IO) {
            emit(LocalResult.InProgress())
            // The DTO is built before the try. Only the network call and body handling are turned
            // into Failure or Error.
            val vehicleArchiveDto = VehicleArchiveDto().apply {
                this.archive = isArchive
            }
            try {

                val response = vehiclesApi.vehiclesArchive(
                    id, vehicleArchiveDto
                )
                if (response.isSuccessful) {
                    val data = response.body()!!
                    emit(LocalResult.Success(data))
                } else {
                    emit(LocalResult.Failure(response.code(), response.message()))
                }
            } catch (exception: Exception) {
                RLog.e(Log.getStackTraceString(exception))
                emit(LocalResult.Error(exception.message))
            }
        }

    /**
     * Mirrors vehiclesArchive, with the exclude flag set in a VehicleExcludeDto.
     */
    fun vehicleExclude(
        id: UUID,
        isExclude: Boolean,
    ) =
        liveData(Dispatchers.IO) {
            emit(LocalResult.InProgress())
            val vehicleExcludeDto = VehicleExcludeDto().apply {
                this.exclude = isExclude
            }
            try {

                val response = vehiclesApi.vehiclesExclude(
                    id, vehicleExcludeDto
                )
                if (response.isSuccessful) {
                    val data = response.body()!!
                    emit(LocalResult.Success(data))
                } else {
                    emit(LocalResult.Failure(response.code(), response.message()))
                }
            } catch (exception: Exception) {
                RLog.e(Log.getStackTraceString(exception))
                emit(LocalResult.Error(exception.message))
            }
        }

    /**
     * The dealer always comes from internal storage. A null vehicleId makes the !! throw inside
     * the try, so calling this without an id ends with Error.
     */
    fun getVehicleImages(vehicleId: UUID? = null) = liveData(Dispatchers.IO) {
        emit(LocalResult.InProgress())

        try {
            // Call the API
            val response = vehiclesApi.vehiclesGetVehicleImagesByVehicleId(vehicleId!!, UUID.fromString(internalStorage.dealerId))

            if (response.isSuccessful) {
                val vehicleImages = response.body()!!

                emit(LocalResult.Success(vehicleImages))
            } else {
                emit(LocalResult.Failure(response.code(), response.message()))
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            emit(LocalResult.Error(exception.message))
        }
    }

    /**
     * Requests task documents along with the vehicle's own documents. As with images, a null
     * vehicleId throws inside the try and ends with Error.
     */
    fun getVehicleDocuments(vehicleId: UUID? = null) = liveData(Dispatchers.IO) {
        emit(LocalResult.InProgress())

        try {
            // Call the API
            val response = documentsApi.documentsGetByVehicleId(vehicleId!!, listOf(DocumentQueryIncludes.TASK_DOCUMENTS.toString()))

            if (response.isSuccessful) {
                val documents = response.body()!!

                emit(LocalResult.Success(documents))
            } else {
                emit(LocalResult.Failure(response.code(), response.message()))
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            emit(LocalResult.Error(exception.message))
        }
    }

    /**
     * The enum name is what getDealerVehicles sends as the sort value. The resource id is only the
     * label.
     */
    enum class VehicleSortOption(val nameId: Int) {
        AGE(R.string.sort_option_vehicle_age),
        AGE_DESC(R.string.sort_option_vehicle_age_desc),
        TIME_IN_TASK(R.string.sort_option_time_in_task),
        TIME_IN_TASK_DESC(R.string.sort_option_time_in_task_desc),
    }

    /**
     * nameId is the key getDataByTypeFilterVehicle compares on, so each section must keep a
     * distinct resource.
     */
    enum class VehicleReconTypeSortAndFilterOption(val nameId: Int) {
        SORT_BY(R.string.sort_by),
        PLAN(R.string.sort_and_filter_type_plan),
        RECALL(R.string.sort_and_filter_type_recall),
        SOLD(R.string.sort_and_filter_type_sold),
        VEHICLE(R.string.sort_and_filter_type_vehicle),
        DISPOSITION(R.string.sort_and_filter_type_disposition),
        BOTTOM(R.string.sort_and_filter_type_bottom),
    }

    /**
     * These nameId values are plain numbers, not string resources.
     */
    enum class TypeScreen(val nameId: Int) {
        VEHICLE_LIST_SCREEN(1),
        TASK_LIST_SCREEN(2)
    }

    /**
     * ALL is a sentinel that getDealerVehicles strips before the request. The other names are sent
     * as recon-status or plan-progress values.
     */
    enum class VehicleReconStatusFilterOption(val nameId: Int) {
        ALL(R.string.rcs_all),
        NEW(R.string.rcs_new),
        IN_PROGRESS(R.string.rcs_in_progress),
        ON_TARGET(R.string.rcs_in_progress_on_target),
        AT_RISK(R.string.rcs_in_progress_at_risk),
        RETAIL_READY(R.string.rcs_retail_ready),
        EXEMPT(R.string.rcs_exempt),
    }

    /**
     * Same names as VehicleSortOption but with newest, oldest, shortest and longest labels, so the
     * same names can be sent with different wording on screen.
     */
    enum class VehicleSortOptionAdvance(val nameId: Int) {
        AGE(R.string.sort_by_newest),
        AGE_DESC(R.string.sort_by_oldest),
        TIME_IN_TASK(R.string.sort_by_shortest),
        TIME_IN_TASK_DESC(R.string.sort_by_longest),
    }

    /**
     * Any is a sentinel that getDealerVehicles drops instead of sending.
     */
    enum class VehicleSoldStatusOption(val nameId: Int) {
        Any(R.string.vehicle_sold_status_any),
        Sold(R.string.vehicle_sold_status_sold),
        NotSold(R.string.vehicle_sold_status_not_sold),
    }

    /**
     * Any is dropped by getDealerVehicles. None, Open and Close are sent by name.
     */
    enum class VehicleRecallStatusOption(val nameId: Int) {
        Any(R.string.vehicle_recall_status_any),
        None(R.string.vehicle_recall_status_none),
        Open(R.string.vehicle_recall_status_open),
        Close(R.string.vehicle_recall_status_close),
    }

    /**
     * Differs from VehicleRecallStatusOption only in the Close label resource.
     */
    enum class VehicleRecallStatusOptionAdvance(val nameId: Int) {
        Any(R.string.vehicle_recall_status_any),
        None(R.string.vehicle_recall_status_none),
        Open(R.string.vehicle_recall_status_open),
        Close(R.string.vehicle_recall_status_closed),
    }

    enum class InventoryTypeOption(val nameId: Int) {
        NEW(R.string.inventory_type_option_new),
        USED(R.string.inventory_type_option_used)
    }

    /**
     * getDealerVehicles sends these names as disposition values.
     */
    enum class DispositionOption { RETAIL, WHOLESALE, SUBPRIME }
    enum class InventoryStatusOption(val nameId: Int) { ACTIVE(R.string.inventory_status_option_active), ARCHIVED(R.string.inventory_status_option_archived), }
    /**
     * Names are sent verbatim as include values. LineItems is added only by getVehicleById when
     * the approval-workflow flag is on.
     */
    enum class GetVehicleIncludeOption { Location, Tasks, Comments, LineItems }

}

/**
 * Re-observes the uploads still running for the stored rows (each row's work is tagged with its id),
 * so their outcome reaches [VehiclesRepository.getLocationUploadLiveData] again.
 */
internal suspend fun startListenForLocationsUploadingTask(repository: VehiclesRepository) {
    // Runs on the caller's dispatcher, which is Default when started through
    // startListenForLocationsUploading. Only the observer registration below needs the main
    // thread.
    val uploading = repository.vinLocationDao.getAllStatus(UploadStatus.LOADING)
    // addSource on the shared mediator requires the main thread, hence the switch before each
    // row's work is watched.
    withContext(Dispatchers.Main) {
        uploading.forEach { repository.listenForLocationUpdates(it.uid.toString()) }
    }
}

/**
 * Queues again every stored location whose upload failed.
 */
internal suspend fun retryLocationsTask(repository: VehiclesRepository) {
    // Reads the failed rows once. Rows that fail after this point are not included in this pass.
    val failed = repository.vinLocationDao.getAllStatus(UploadStatus.ERROR)
    failed.forEach {
        // Each row is marked LOADING and saved before its work is queued. A later
        // startListenForLocationsUploadingTask would then find it among the uploading rows.
        it.uploadStatus = UploadStatus.LOADING
        repository.vinLocationDao.update(it)
    }
    // The workers are queued on the main thread because startLocationUploadWorker also attaches
    // the id observer to the shared mediator.
    withContext(Dispatchers.Main) {
        failed.forEach { repository.startLocationUploadWorker(it.uid) }
    }
}
