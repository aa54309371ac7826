/*
 * Loads one recon task and its related data for a task-details screen, and keeps vehicle location
 * uploads in step with it. Each loader hands back a MediatorLiveData and ignores new requests
 * while that result is still InProgress. Task results go into taskResult, and task mirrors only
 * the successful values. The vehicle's newest uploaded location and vehicle query updates are also
 * merged into task. A location sent before any task is loaded is held in uploadLocationWhenDone
 * and uploaded once a successful task result arrives.
 */
package com.ixvino.recon.ui.taskslist

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.GuidNullableLineItemDtoPatchDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.DocumentsRepository
import com.ixvino.recon.repository.LineItemsRepository
import com.ixvino.recon.repository.MetricsRepository
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.storage.db.tables.UploadStatus
import com.ixvino.recon.storage.db.tables.VinLocation
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.SingleLiveEvent
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.isCurrentUserGroupLeader
import com.ixvino.recon.util.extensions.isCurrentUserGroupMember
import com.ixvino.recon.util.extensions.toDto
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Repositories are injected, and every request result is exposed as LiveData for the screen to
 * observe.
 */
class TaskDetailsViewModel
@Inject
constructor(
    private val tasksRepository: ReconTasksRepository,
    internal val vehiclesRepository: VehiclesRepository,
    private val documentsRepository: DocumentsRepository,
    private val lineItemsRepository: LineItemsRepository,
    private val usersRepository: UsersRepository,
    private val metricsRepository: MetricsRepository,
    private val internalStorage: InternalStorage
) : ViewModel() {

    // refresh reloads the task only when this has been set, and reloads it with the default
    // include options.
    var lastTaskId: String? = null

    // Receives the raw results of both getTaskById and updateTask, so an update's response
    // replaces the loaded task the same way a fetch does.
    val taskResult = MediatorLiveData<Result<ReconTaskQueryResult>>()
    // Set only from Success results and from merged location or vehicle updates, so null means no
    // task is loaded or a refresh is under way.
    val task = MediatorLiveData<ReconTaskQueryResult>()
    // Holds a location that could not be sent yet; the init block hands it to uploadLocation after
    // each successful task result.
    var uploadLocationWhenDone: Location? = null

    // Its source updates task, not this mediator itself, and MediatorLiveData only listens to
    // sources while it has an active observer, so locations merge into task only while this is
    // observed.
    val locationUploadLiveData = MediatorLiveData<VehicleLocationQueryResult>()

    fun getTaskById(
        id: String,
        include: ArrayList<ReconTasksRepository.TasksIncludeOption>? = arrayListOf(ReconTasksRepository.TasksIncludeOption.Vehicle,
                ReconTasksRepository.TasksIncludeOption.Location)
        ): LiveData<Result<ReconTaskQueryResult>> {
        // Every call that passes this check attaches another repository LiveData, and earlier
        // sources stay attached to taskResult.
        if (taskResult.value !is Result.InProgress) {
            var queryIncludedValues: ArrayList<ReconTasksRepository.TasksIncludeOption>? = null;
            if (include != null) {
                queryIncludedValues = include
            }

            // LineItems is appended to the list object that was passed in, so a caller's own list
            // gains that entry; the default list is built fresh on each call.
            if (LaunchDarklyHelper.reconApprovalWorkflow && queryIncludedValues != null) {
                queryIncludedValues.add(ReconTasksRepository.TasksIncludeOption.LineItems)
            }

            val tasksByIdLiveData = tasksRepository.getByReconTaskId(id, queryIncludedValues)

            taskResult.addSource(tasksByIdLiveData) {
                taskResult.postValue(it)
            }
        }

        return taskResult
    }

    val taskDocumentsResult = MediatorLiveData<Result<List<DocumentQueryResult>>>()
    val patchLineItemEditTaskResult = MediatorLiveData<Result<ReconTaskQueryResult>>()
    val assignedInternalGroupCallResult = MediatorLiveData<Result<AssigneeQueryResult>>()
    var assignedInternalGroup: AssigneeQueryResult? = null
    val pendingApprovalTimeResult = SingleLiveEvent<Result<TimeInApprovalMetricsQueryResult>>()

    // Wires the mediators once, so task reacts to fetches, uploaded locations and vehicle queries
    // for the whole life of the ViewModel.
    init {
        task.addSource(taskResult) {
            if (it is Result.Success) {
                task.value = it.data
                // Sends any location deferred while the task was loading; when nothing is pending
                // the argument is null and uploadLocation does nothing.
                uploadLocation(uploadLocationWhenDone)
                RLog.d("task set")
            }
        }

        locationUploadLiveData.addSource(vehiclesRepository.getLocationUploadLiveData()) {
            if (it is Result.Success) {
                val currentVehicle = task.value?.vehicle
                currentVehicle?.let { vehicle ->
                    if (it.data.vehicleId == vehicle.id) {
                        // If the vehicle's last location already has the uploaded id, the location
                        // came back embedded in the task, so adding it again would duplicate it.
                        if (vehicle.locations.isNotEmpty() && vehicle.locations.last() != null && vehicle.locations.last()!!.id == it.data.id) {
                            return@addSource // return if embedded location already added
                        }

                        task.value?.vehicle = vehicle.addLocationsItem(it.data)
                        // Assigning the same object again is what makes observers see the vehicle
                        // that was changed in place.
                        task.value = task.value
                    }
                }
            }
        }


        task.addSource(vehiclesRepository.vehicleByVinQueryLiveDataResult) {
            RLog.i("TDP : repository call from vehicle update!")
            task.value?.let { task ->
                val updatedTask =
                    VehicleTextHelper.getMatchingTaskFromVehicleQueryResultIfAny(task, it)
                // A null result means the vehicle query did not match this task, so task stays
                // unchanged.
                updatedTask?.let {
                    this.task.postValue(it)
                }
            }
        }
    }

    fun refresh(){
        // Clearing task first makes uploadLocation defer any location until the reload succeeds.
        task.value = null
        this.lastTaskId?.let {
            getTaskById(it)
        }
    }

    fun uploadLocation(location: Location?) {
        location?.let {
            // A location is deferred while a task request is running or before any task exists; a
            // later deferral replaces an earlier one, so only the newest is kept.
            if (taskResult.value is Result.InProgress || task.value == null) {
                uploadLocationWhenDone = it
            } else {
                task.value?.let { taskDto ->
                    viewModelScope.launch {
                        // The upload uses the task's vehicle id and VIN together with the device's
                        // current time in milliseconds.
                        val vinLocation = VinLocation(
                            vehicleId = taskDto.vehicleId.toString(),
                            vin = taskDto.vehicle.vin,
                            latitude = it.latitude,
                            longitude = it.longitude,
                            altitude = it.altitude,
                            time = Calendar.getInstance().timeInMillis
                        )

                        vehiclesRepository.uploadLocation(vinLocation)
                        // Cleared only after the upload call returns inside the coroutine, and only
                        // if no newer location has been deferred meanwhile.
                        if (uploadLocationWhenDone === it) {
                            uploadLocationWhenDone = null
                        }
                    }
                }
            }
        }
    }

    // One instance is shared by every call of locationsUploadingLiveData, so observers of
    // different vehicles all see the most recent value written.
    private val locationsProgress = MutableLiveData<Boolean>()

    fun locationsUploadingLiveData(vehicleId: String): LiveData<Boolean> {
        val vinLocations = vehiclesRepository.getVinLocationsByVehicle(vehicleId)
        // Emits true as soon as any stored location for the vehicle is LOADING, for example
        // statuses [other, LOADING] give true; an empty list or one with no LOADING entry gives
        // false.
        return Transformations.switchMap(vinLocations) { list ->
            list.forEach {
                if (it.uploadStatus == UploadStatus.LOADING) {
                    locationsProgress.value = true
                    return@switchMap locationsProgress
                }
            }

            locationsProgress.value = false
            locationsProgress
        }
    }

    fun getTaskDocuments(taskId: UUID): LiveData<Result<List<DocumentQueryResult>>> {
        // Same guard as getTaskById: while a documents request is InProgress, the existing
        // mediator is returned and no new request is made.
        if (taskDocumentsResult.value !is Result.InProgress) {
            val taskDocumentsLiveData = documentsRepository.getVehicleDocumentsByTask(taskId)

            taskDocumentsResult.addSource(taskDocumentsLiveData) {
                taskDocumentsResult.postValue(it)
            }
        }

        return taskDocumentsResult
    }

    // The DTO is built from the task, and its line items are passed alongside; the response goes
    // into taskResult, so a success also flushes a deferred location.
    fun updateTask(task: ReconTaskQueryResult) {
        if (taskResult.value !is Result.InProgress) {
            val updateTaskLiveData = tasksRepository.updateTask(
                task.id,
                TaskHelper.createUpdateReconTaskDTO(task),
                task.lineItems
            )

            taskResult.addSource(updateTaskLiveData) {
                taskResult.postValue(it)
            }
        }
    }

    // Turns line items that carry a pending patchOperation into patch operations. For example, an
    // ADD, a REMOVE and an item with no operation give two operations. A null list skips the
    // repository and reports the given task as Success.
    fun lineItemsPatchBeforeEditTask(lineItems: List<LineItemQueryResult>?, task: ReconTaskQueryResult) {
        if (patchLineItemEditTaskResult.value !is Result.InProgress) {
            var patchDocOpArray: List<GuidNullableLineItemDtoPatchDto>? = null
            if (lineItems != null) {
                patchDocOpArray =
                    lineItems.filter { it.patchOperation != null }.map { lineItem ->
                        val model = GuidNullableLineItemDtoPatchDto()
                        model.op = lineItem.patchOperation
                        model.value = lineItem.toDto()
                        model.path = lineItem.id

                        // ADD sends no path and clears the DTO id, REMOVE sends only the path, and
                        // any other operation keeps both the item id as path and the full DTO.
                        if (lineItem.patchOperation == PatchOperation.ADD) {
                            model.path = null
                            model.value?.id = null
                        } else if (lineItem.patchOperation == PatchOperation.REMOVE) {
                            model.value = null
                        }

                        model
                    }
            }

            if (patchDocOpArray != null) {
                val updateTaskLiveData = lineItemsRepository.lineItemsPatchBeforeEditTask(patchDocOpArray, task)

                patchLineItemEditTaskResult.addSource(updateTaskLiveData) {
                    patchLineItemEditTaskResult.postValue(it)
                }
            } else {
                patchLineItemEditTaskResult.postValue(Result.Success(task))
            }
        }
    }

    fun userGetAssignees() {
        if (assignedInternalGroupCallResult.value !is Result.InProgress) {
            val userGetLiveData = usersRepository.usersGetAssignees(
                internalStorage.dealerId?.let { UUID.fromString(it) }
            )

            assignedInternalGroupCallResult.addSource(userGetLiveData) {
                assignedInternalGroupCallResult.postValue(it)
            }
        }
    }

    // Always asks for time-in-approval metrics of a TASK entity, and either id may be null.
    fun metricsGetTimeInApproval(dealerId: UUID?, taskId: UUID?){
        if (pendingApprovalTimeResult.value !is Result.InProgress) {
            val timeInApprovalGetLiveData = metricsRepository.metricsGetTimeInApproval(
                dealerId, taskId, EntityType.TASK
            )

            pendingApprovalTimeResult.addSource(timeInApprovalGetLiveData) {
                pendingApprovalTimeResult.postValue(it)
            }
        }
    }

    // Reads assignedInternalGroup, which this class never sets, so it returns false until a caller
    // stores the assignees there; the same holds for the member check below.
    fun isCurrentUserGroupLeader(assigneesGroupId: UUID): Boolean {
        val userId = internalStorage.userId
        return assignedInternalGroup?.isCurrentUserGroupLeader(assigneesGroupId, userId) ?: false
    }

    fun isCurrentUserGroupMember(assigneesGroupId: UUID): Boolean {
        val userId = internalStorage.userId
        return assignedInternalGroup?.isCurrentUserGroupMember(assigneesGroupId, userId) ?: false
    }
}
