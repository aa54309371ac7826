/*
 * Holds the editable state of one vehicle's reconditioning plan for a details screen and relays
 * repository calls for the vehicle, its documents, photos, plan templates, plan saves, line item
 * patches and location uploads. Results from getVehicleById flow through vehicleResult into the
 * vehicle mediator, which orders the tasks and keeps a copy in receivedVehicle as the baseline for
 * discarding edits. Task edits change the object in vehicle in place and repost it, while
 * vehicleDiscard and backupVehicle hold snapshots or references for undo. Saving takes two steps:
 * saveReconPlanChanges caches the line items to send and updates the plan, then
 * patchLineItemIfNeed matches new line items to the saved tasks and patches them. The vehicle,
 * document, photo, template and plan save calls skip a new request while their result holds
 * Result.InProgress, and return the same shared LiveData.
 */
package com.ixvino.recon.ui.vehiclelist

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.GuidNullableLineItemDtoPatchDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconPlanQueryResult
import com.ixvino.recon.gen.models.ReconPlanTemplateQueryResult
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResultListQueryResult
import com.ixvino.recon.gen.models.TemplateTaskGroupQueryResult
import com.ixvino.recon.gen.models.VehicleImagesQueryResultListQueryResult
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.DocumentsRepository
import com.ixvino.recon.repository.LineItemsRepository
import com.ixvino.recon.repository.ReconPlanRepository
import com.ixvino.recon.repository.ReconPlanTemplatesRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.db.tables.UploadStatus
import com.ixvino.recon.storage.db.tables.VinLocation
import com.ixvino.recon.util.PlanHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.dataForLineItem
import com.ixvino.recon.util.extensions.toDto
import com.google.gson.Gson
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

class VehicleDetailsViewModel @Inject constructor(
    private val vehicleListRepository: VehiclesRepository,
    private val documentsRepository: DocumentsRepository,
    private val reconPlanTemplatesRepository: ReconPlanTemplatesRepository,
    private val reconPlanRepository: ReconPlanRepository,
    private val lineItemsRepository: LineItemsRepository
) : ViewModel() {
    var isStartPlan = false //check if user start complete a plan
    @Volatile
    var isUpdatedPlanBottomShowing = false //check that are not yet selected recon change
    /**
     * Baseline set by setIncomingVehicle as a PlanHelper copy rather than the posted object;
     * discardPlanChanges restores the vehicle from it.
     */
    var receivedVehicle: VehicleQueryResult? = null // incoming vehicle with all data from back
    var backupVehicle: VehicleQueryResult? = null // last vehicle before modify operation, required for undo
    var vehicleDiscard: VehicleQueryResult? =
        null // Vehicle dragged to discard item, will be saved during undo
    /**
     * Location waiting for a vehicle; uploadLocation sets it while a fetch is running or no
     * vehicle is present, and the vehicleResult observer sends it once a Success arrives.
     */
    var uploadLocationWhenDone: Location? = null
    // User's working set.
    val vehicle = MediatorLiveData<VehicleQueryResult>()
    val updatePlanBottomLiveData = MediatorLiveData<Unit>()

    // Sending modified Recon list onto server via API.
    val saveReconPlanResult = MediatorLiveData<Result<ReconPlanQueryResult>>()
    val locationUploadLiveData = MediatorLiveData<VehicleLocationQueryResult>()
    val vehicleDocumentsResult: MediatorLiveData<Result<List<DocumentQueryResult>>> =
        MediatorLiveData()
    val patchLineItemResult: MediatorLiveData<Result<List<GuidNullableLineItemDtoPatchDto>>> =
        MediatorLiveData()
    var isUpdateBottom: Boolean = true

    val reconPlanTemplatesResultLiveData: MediatorLiveData<Result<List<ReconPlanTemplateQueryResult>>> =
        MediatorLiveData()

    val vehiclePhotosResult: MediatorLiveData<Result<VehicleImagesQueryResultListQueryResult>> =
        MediatorLiveData()

    /**
     * Callers must set this; refreshVehicleByVin only clears the vehicle when it is null.
     */
    var vehicleId: String? = null
    /**
     * Raw fetch result from getVehicleById; the init block turns each Success into the working
     * vehicle.
     */
    val vehicleResult = MediatorLiveData<Result<VehicleQueryResult>>()
    /**
     * Filled by cacheLineItemNeedUpdate before a save and read by patchLineItemIfNeed after it;
     * each save replaces the contents rather than appending.
     */
    val listLineItemNeedUpdateAfterTaskAdded = arrayListOf<LineItemQueryResult>()

    //used to calculate vehicle locations uploading
    private val locationsProgress = MutableLiveData<Boolean>()

    init {
        // MediatorLiveData observes its sources only while it has active observers, so fetch
        // results reach vehicle only while something observes it. Results other than Success leave
        // the current vehicle in place.
        vehicle.addSource(vehicleResult) { results ->
            when (results) {
                is Result.Success -> {
                    TaskHelper.moveAllTaskCompletedToTopList(results.data)
                    TaskHelper.calculateSequence(
                        results.data,
                        receivedVehicle,
                        LaunchDarklyHelper.passThroughFlag,
                        isUpdatedPlanBottomShowing
                    ) //can calculate group and task inside group sequence here
                    setIncomingVehicle(results.data)
                    if (uploadLocationWhenDone != null && results.data != null) {
                        // Assigned synchronously because setIncomingVehicle only posts; without
                        // this, uploadLocation would still see the old or null vehicle and defer
                        // the location again.
                        vehicle.value = results.data
                        uploadLocation(uploadLocationWhenDone)
                    }
                    RLog.d("vehicles list set")
                }
                else -> {
                }
            }
        }
        locationUploadLiveData.addSource(vehicleListRepository.getLocationUploadLiveData()) {
            // Appends an uploaded location to the current vehicle only when it belongs to that
            // vehicle and is not already its last entry, so the same result delivered twice adds
            // one item. As a mediator source, this runs only while locationUploadLiveData is
            // observed.
            if (it is Result.Success && vehicle.value != null && it.data.vehicleId == vehicle.value?.id) {
                if (vehicle.value!!.locations.isEmpty() ||
                    vehicle.value!!.locations.last().id != it.data.id
                ) vehicle.value = vehicle.value?.addLocationsItem(it.data)
            }
        }
    }

    /**
     * Resets the save result so an old success is not replayed, then stores the baseline copy.
     * Documents and photos already loaded for the same vehicle id are carried into the incoming
     * object as new lists, so a refetch keeps them. The value is posted, so vehicle.value changes
     * only on a later main-thread pass.
     */
    fun setIncomingVehicle(incomingVehicle: VehicleQueryResult?) {
        saveReconPlanResult.value = null
        receivedVehicle = PlanHelper.copy(incomingVehicle)
        val documents =
            if (incomingVehicle?.id == vehicle.value?.id) vehicle.value?.documentList else null
        val photos =
            if (incomingVehicle?.id == vehicle.value?.id) vehicle.value?.photoList else null
        if (documents != null && incomingVehicle != null) {
            val newList = arrayListOf<DocumentQueryResult>()
            newList.addAll(documents)
            incomingVehicle.documentList = newList
        }
        if (photos != null && incomingVehicle != null) {
            incomingVehicle.photoList = ArrayList(photos)
        }
        vehicle.postValue(incomingVehicle)
    }

    fun copyVehicleDragged(vehicleDragged: VehicleQueryResult?) {
        vehicleDiscard = PlanHelper.copy(vehicleDragged)
    }

    /**
     * When the collapse flag is on and a snapshot exists from a drag or delete, that snapshot
     * becomes backupVehicle before the plan is reset. setIncomingVehicle then copies
     * receivedVehicle again, so the restored vehicle and the new baseline are separate objects.
     */
    fun discardPlanChanges() {
        if (LaunchDarklyHelper.reconTaskCollapseMobile && vehicleDiscard != null) {
            backupVehicle = PlanHelper.copy(vehicleDiscard)//make copy of state before discard plan
        }
        setIncomingVehicle(receivedVehicle)
        vehicleDiscard = null
    }

    fun saveReconPlanChanges(): LiveData<Result<ReconPlanQueryResult>> {
        // Runs even when no vehicle is loaded or a save is already running, and replaces the
        // cached list each time.
        cacheLineItemNeedUpdate(vehicle.value) //indicate all line need update in backend
        vehicle.value?.let {
            // A second call during a save sends nothing and returns the same LiveData.
            if (saveReconPlanResult.value !is Result.InProgress) {
                val reconPlan = PlanHelper.getReconPlanDtoFromVehicle(it)
                val source = reconPlanRepository.updateReconPlan(it.id.toString(), reconPlan)
                // Each accepted call attaches a new repository source. With the flag on and no
                // plan being started, backupVehicle becomes the saved vehicle instance itself, not
                // a copy.
                saveReconPlanResult.addSource(source) { results ->
                    if (LaunchDarklyHelper.reconTaskCollapseMobile && !isStartPlan) {
                        backupVehicle = it
                    }
                    saveReconPlanResult.postValue(results)
                }
            }
        }
        return saveReconPlanResult
    }

    //after save plan success, patch new checkbox need patch
    fun patchLineItemIfNeed(reconPlan: ReconPlanQueryResult?): Boolean {
        //try to fill task id into task not has task id when add new
        fillTaskIdToLineItemNeedPatch(reconPlan)
        //check stil has line item with taskId not be null, if 0 => no need patch
        val listLineItemCanPatch = listLineItemNeedUpdateAfterTaskAdded.filter {
            it.entityId != null
        }
        // Items still without an entityId found no saved task and are not sent; false tells the
        // caller there is nothing to patch.
        if (listLineItemCanPatch.isEmpty()) return false
        // check if have patch in queue, cancel new request
        if (patchLineItemResult.value is Result.InProgress) return true
        // The true result is decided before this filter, so items without an operation count
        // toward it but are not sent.
        val listLineItemPatchNotNullOp = listLineItemCanPatch.filter {
            it.patchOperation != null
        }//not patch if patchOperation null, but cant remove
        // Each item becomes a patch whose path is the line item id and whose value is its DTO.
        val lineItemsPorcess: List<GuidNullableLineItemDtoPatchDto> =
            listLineItemPatchNotNullOp.map {
                val lineItemDtoPatch =
                    com.ixvino.recon.gen.models.GuidNullableLineItemDtoPatchDto()
                lineItemDtoPatch.op = it.patchOperation
                lineItemDtoPatch.value = it.toDto()
                lineItemDtoPatch.path = it.id
                // With labor, parts and total cost all null, ESTIMATE_REQUESTED is sent unchanged.
                if (lineItemDtoPatch.value?.status == LineItemStatus.ESTIMATE_REQUESTED
                    && (lineItemDtoPatch.value?.laborCost != null || lineItemDtoPatch.value?.partsCost != null || lineItemDtoPatch.value?.totalCost != null)
                ) {
                    lineItemDtoPatch.value?.status = LineItemStatus.PENDING
                }//check if have estimate cost, change status to "pending"
                // ADD sends no path and no id. REMOVE sends the path with a null value. Other
                // operations keep both.
                if (it.patchOperation == PatchOperation.ADD) {
                    lineItemDtoPatch.path = null
                    lineItemDtoPatch.value?.id = null
                } else if (it.patchOperation == PatchOperation.REMOVE) {
                    lineItemDtoPatch.value = null
                }
                return@map lineItemDtoPatch
            }


        // As with the save, each accepted call attaches a new source to patchLineItemResult.
        val source = lineItemsRepository.lineItemsPatch(lineItemsPorcess)
        patchLineItemResult.addSource(source) { patchResult ->
            patchLineItemResult.postValue(patchResult)
        }
        return true
    }

    /**
     * Gives each cached line item that lacks an entityId the id of the saved task with the same
     * group sequence, task sequence and task data that cacheLineItemNeedUpdate recorded. Both
     * sequences must be non-null. If several tasks match, the last one scanned wins. Nothing
     * changes when reconPlan or its groups are null.
     */
    private fun fillTaskIdToLineItemNeedPatch(reconPlan: ReconPlanQueryResult?) {
        listLineItemNeedUpdateAfterTaskAdded.filter {
            it.entityId == null
        }.forEach { lineItem ->
            lineItem.run {
                reconPlan?.reconTaskGroups?.items?.forEach { group ->
                    group.sequence.run {
                        group.reconTasks?.items?.forEach { task ->
                            if (groupTaskSequence == this && this != null && taskSequence == task.sequence
                                && task.sequence != null && taskData == task.dataForLineItem()
                            ) {
                                //condition compare task data right after call API save Plan
                                entityId = task.id
                                entityType = EntityType.TASK
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Line items of unsaved tasks (null id) are all collected. Those without an entityId are
     * marked ADD and stamped with the keys that fillTaskIdToLineItemNeedPatch later matches. For
     * saved tasks flagged updatedTask, only line items that already have a patchOperation are
     * collected.
     */
    fun cacheLineItemNeedUpdate(vehicleData: VehicleQueryResult?) {
        //filter all LineItem need port to backend, for check add task call patch lineItem
        val listLineItemAdd = arrayListOf<LineItemQueryResult>()
        vehicleData?.reconPlan?.reconTaskGroups?.items?.forEach { group ->
            group?.run {
                this.reconTasks?.items?.forEach { task ->
                    if (task.id == null) {
                        task.lineItems?.items?.forEach { lineItem ->
                            if (lineItem.entityId == null) {
                                lineItem.patchOperation = PatchOperation.ADD
                                lineItem.groupTaskSequence = group.sequence
                                lineItem.taskSequence = task.sequence
                                lineItem.taskData = task.dataForLineItem()
                            }
                            // Line items of a new task that already have an entityId are kept too,
                            // with their existing operation.
                            listLineItemAdd.add(lineItem)
                        }
                    } else if (task.id != null && task.updatedTask) {
                        //check if user save different price to exist task
                        task.lineItems?.items?.forEach { lineItem ->
                            if (lineItem.patchOperation != null) {
                                listLineItemAdd.add(lineItem)
                            }
                        }
                    }
                }
            }
        }
        // The list is replaced only after the scan, so a null vehicle or plan leaves it empty.
        listLineItemNeedUpdateAfterTaskAdded.clear()
        listLineItemNeedUpdateAfterTaskAdded.addAll(listLineItemAdd)
    }

    /**
     * Skips a new request while documents are loading; each accepted call adds another source.
     */
    fun getVehicleDocuments(vehicleId: UUID): LiveData<Result<List<DocumentQueryResult>>> {
        if (vehicleDocumentsResult.value !is Result.InProgress) {
            val source = documentsRepository.getVehicleDocumentsByVehicle(vehicleId)
            vehicleDocumentsResult.addSource(source) { results ->
                vehicleDocumentsResult.postValue(results)
            }
        }
        return vehicleDocumentsResult
    }

    //Todo: Need improve performance task remove from group, option added
    fun deleteTask(
        task: ReconTaskSimpleQueryResult,
        group: ReconTaskGroupQueryResult
    ) {
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            // This copy, taken before removal, is what discardPlanChanges turns into
            // backupVehicle.
            vehicleDiscard = PlanHelper.copy(vehicle.value)//make copy of state before delete task for recovery
        }
        // Removal acts on the passed group object, so it changes the screen only when that group
        // is the instance held in vehicle; a group left empty is dropped from the plan.
        group.reconTasks.items.remove(task)
        if (group.reconTasks.items.isEmpty()) {
            vehicle.value?.reconPlan?.reconTaskGroups?.items?.remove(group)
        }
        // Reposting the same mutated instance is what makes observers redraw.
        vehicle.postValue(vehicle.value)
    }

    fun editTask(
        task: ReconTaskSimpleQueryResult,
        group: ReconTaskGroupQueryResult
    ) {
        // Finds the stored group and task by id and copies the editable fields onto that task; if
        // either is not found, nothing changes and nothing is posted.
        vehicle.value?.reconPlan?.reconTaskGroups?.items
            ?.find { it.id == group.id }
            ?.reconTasks?.items?.find { it.id == task.id }?.run {
                reconTaskTypeId = task.reconTaskTypeId
                reconTaskTypeName = task.reconTaskTypeName
                goalThreshold = task.goalThreshold
                maxThreshold = task.maxThreshold
                assignedToId = task.assignedToId
                assignedTo = task.assignedTo
                assignedToName = task.assignedToName
                estimatedCost = task.estimatedCost
                description = task.description
                completedCost = task.completedCost
                completionNote = task.completionNote
                // backupVehicle is replaced only when one already exists, and it then points at
                // the live vehicle rather than a copy.
                if (backupVehicle != null) {
                    backupVehicle =
                        vehicle.value //store backup vehicle to undo edit task on dialog close (oc/cancel) button
                }
                vehicle.postValue(vehicle.value)
            }
    }

    /**
     * Each added task gets its own new group whose sequence is one past the current group count.
     * For example, with three groups the group and the task sequence are both 4 and groupSequence
     * is 1. A missing plan or group list is created. With no vehicle loaded, the plan is built but
     * not attached.
     */
    fun addTask(task: ReconTaskSimpleQueryResult) {
        val reconPlan = vehicle.value?.reconPlan ?: ReconPlanQueryResult()
        val listGroup = reconPlan.reconTaskGroups ?: ReconTaskGroupQueryResultListQueryResult()
        val groupAdd = ReconTaskGroupQueryResult()
        groupAdd.sequence = (listGroup.items?.size ?: 0) + 1
        groupAdd.reconTasks = ReconTaskSimpleQueryResultListQueryResult()
        task.vehicleId = vehicle.value?.id
        task.isRequired = true
        task.sequence = groupAdd.sequence
        task.groupSequence = 1
        task.notSaved = true
        groupAdd.reconTasks.addItemsItem(task)
        listGroup.addItemsItem(groupAdd)
        reconPlan.reconTaskGroups = listGroup
        vehicle.value?.reconPlan = reconPlan
        // backupVehicle shares this plan object, so later plan edits show in both.
        backupVehicle?.reconPlan = reconPlan
        vehicle.postValue(vehicle.value) //this should load data on UI
    }

    fun addTemplateTaskGroups(
        dealerId: String,
        templateTaskGroupsData: List<TemplateTaskGroupQueryResult>
    ) {
        // Replaces the whole plan with one built from the templates; vehicle.value must be
        // non-null and dealerId must parse as a UUID, or this throws.
        val reconPlanByTemplateGroupList = PlanHelper.getReconPlanQueryResultFromTemplateTaskGroupQueryResult(
            vehicle.value!!.id, UUID.fromString(dealerId),
            templateTaskGroupsData
        )
        // Clearing ids makes every template task count as unsaved, so cacheLineItemNeedUpdate
        // treats its line items as new on the next save.
        reconPlanByTemplateGroupList.reconTaskGroups?.items?.forEach { group ->
            group.reconTasks?.items?.forEach { task ->
                task.id = null
                task.tempTaskId = UUID.randomUUID() //temporary id for new task
            }
        }

        vehicle.value?.reconPlan = reconPlanByTemplateGroupList

        vehicle.postValue(vehicle.value)
    }

    fun refreshVehicleByVin() {
        // Observers see null until the refetch arrives. Assigning value needs the main thread.
        vehicle.value = null
        vehicleId?.let {
            getVehicleById(it)
        }
    }

    fun uploadLocation(location: Location?) {
        // A null location is ignored. During a vehicle fetch or with no vehicle, the location
        // replaces any earlier pending one. Otherwise it is uploaded with the vehicle's id, VIN,
        // coordinates and the current time.
        if (location != null) if (vehicleResult.value is Result.InProgress || vehicle.value == null)
            uploadLocationWhenDone = location
        else vehicle.value?.let { vehicle ->
            viewModelScope.launch {
                vehicleListRepository.uploadLocation(
                    VinLocation(
                        0L, vehicle.id.toString(), vehicle.vin, location.latitude, location.longitude,
                        location.altitude, Calendar.getInstance().timeInMillis
                    )
                )
                // The pending location is cleared only after the repository upload returns inside
                // the coroutine, and only if no newer location has been deferred meanwhile.
                if (uploadLocationWhenDone === location) {
                    uploadLocationWhenDone = null
                }
            }
        }
    }

    fun locationsUploadingLiveData(vehicleId: String): LiveData<Boolean> {
        // Emits true if any stored location for the vehicle is LOADING and false otherwise,
        // including for an empty list. For example, one other status followed by LOADING stops at
        // LOADING with true. Every call returns the same locationsProgress instance.
        return Transformations.switchMap(vehicleListRepository.getVinLocationsByVehicle(vehicleId)) {
            val loading = locationsProgress
            for (i in it) {
                if (i.uploadStatus == UploadStatus.LOADING) {
                    loading.value = true
                    return@switchMap loading
                }
            }
            loading.value = false
            loading
        }
    }

    fun getReconPlanTemplatesByDealerId(dealerId: String? = null): LiveData<Result<List<ReconPlanTemplateQueryResult>>> {
        // A null dealerId is passed to the repository unchanged.
        return if (reconPlanTemplatesResultLiveData.value !is Result.InProgress) {
            val source = reconPlanTemplatesRepository.getReconPlanTemplatesByDealerId(dealerId)
            reconPlanTemplatesResultLiveData.addSource(
                source,
                reconPlanTemplatesResultLiveData::postValue
            )
            reconPlanTemplatesResultLiveData
        } else
            reconPlanTemplatesResultLiveData
    }

    fun resetSavedTemplates() {
        // Observers receive null, and an earlier InProgress value no longer blocks the next call.
        reconPlanTemplatesResultLiveData.value = null
    }

    fun getVehiclePhotos(vehicleId: UUID): LiveData<Result<VehicleImagesQueryResultListQueryResult>> {
        return if (vehiclePhotosResult.value !is Result.InProgress) {
            val source = vehicleListRepository.getVehicleImages(vehicleId)
            // Same in-progress guard as documents; results are relayed with postValue.
            vehiclePhotosResult.addSource(source, vehiclePhotosResult::postValue)
            vehiclePhotosResult
        } else
            vehiclePhotosResult
    }

    fun getVehicleById(id: String): LiveData<Result<VehicleQueryResult>> {
        return if (vehicleResult.value !is Result.InProgress) {
            val source = vehicleListRepository.getVehicleById(id)
            // Values posted here feed the vehicle mediator in init, where a Success becomes the
            // working vehicle.
            vehicleResult.addSource(source, vehicleResult::postValue)
            vehicleResult
        } else
            vehicleResult
    }

    fun cloneVehicle(vehicle: VehicleQueryResult): VehicleQueryResult? {
        // Deep copy by a Gson round trip: the result shares no objects with the argument and holds
        // only what Gson serializes, so transient fields are not carried over.
        val gson = Gson()
        val jsonString = gson.toJson(vehicle)
        return gson.fromJson(jsonString, VehicleQueryResult::class.java)
    }
}
