/*
 * Wraps the generated recon task API for the screens. Each call becomes a Result that ends as
 * Success, Failure (HTTP code and message) or Error (exception message). Most methods return a
 * liveData builder that runs on Dispatchers.IO once observed and emits InProgress first.
 * getTasksByVin is instead a plain suspend call that returns one Result with no progress step.
 * Calls that return a single task also post its body into reconTaskQueryLiveDataResult, one shared
 * stream for every user of this singleton. The injected InternalStorage supplies the fallback
 * dealer id, the access token and the dealer's disposition filter, which also drive the sort and
 * filter sections built at the end.
 */
package com.ixvino.recon.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.data.model.SortModel
import com.ixvino.recon.data.model.TypeOfQuery
import com.ixvino.recon.gen.api.ReconTasksApi
import com.ixvino.recon.gen.models.DeclineDto
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskDto
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.UpdateReconTaskDto
import com.ixvino.recon.gen.models.VehicleDisposition
import com.ixvino.recon.gen.models.WorkDoneDto
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * Scoped as a single instance, so every class that gets this repository injected observes the same
 * reconTaskQueryLiveDataResult.
 */
@Singleton
class ReconTasksRepository @Inject constructor(private val reconTasksApi: ReconTasksApi) {
    /**
     * Field-injected after construction, so reading it before injection throws
     * UninitializedPropertyAccessException. The dealer id fallbacks, getTasksByVin's default
     * assignee and the disposition section all read from it.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * nameId is the string resource for the label. findTasks sends the constant's name, for
     * example TIME_IN_TASK_DESC, as the sort value, so renaming a constant changes what is sent.
     */
    enum class TasksSortOption(val nameId: Int) {
        TIME_IN_TASK_DESC(R.string.sort_option_time_in_task_desc),
        TIME_IN_TASK(R.string.sort_option_time_in_task),
        VEHICLE_AGE_DESC(R.string.sort_option_vehicle_age_desc),
        VEHICLE_AGE(R.string.sort_option_vehicle_age)
    }

    /**
     * The names are sent verbatim in the include list by findTasks, findTasksAdvance,
     * getTasksByVin and getByReconTaskId, so renaming a constant changes the request.
     */
    enum class TasksIncludeOption {
        Vehicle, Location, LineItems
    }

    /**
     * nameId holds the string resource used as the label for each option.
     */
    enum class TaskDealerFilterOption(val nameId: Int) {
        ME(R.string.filter_dealer_option_me),
        ALL(R.string.filter_dealer_option_all)
    }

    /**
     * The status section is built from these four constants. Each one's name is the value and its
     * resolved nameId is the label.
     */
    enum class TaskStateFilterOption(val nameId: Int) {
        PENDING(R.string.filter_task_status_option_pending),
        IN_PROGRESS(R.string.filter_task_status_option_in_progress),
        COMPLETED(R.string.filter_task_status_option_completed),
        DECLINED(R.string.filter_task_status_option_declined)
    }

    /**
     * findTasks treats ANY like no progress filter. The filter section lists only ONTRACK,
     * PASTGOAL and OVERDUE, plus NEEDSAPPROVAL behind a flag, and that entry may take its label
     * from PENDDING_APPROVAL's resource.
     */
    enum class TaskProgressOption(val nameId: Int) {
        ANY(R.string.filter_task_progress_any),
        ONTRACK(R.string.filter_task_progress_on_track),
        PASTGOAL(R.string.filter_task_progress_past_goal),
        OVERDUE(R.string.filter_task_progress_overdue),
        DECLINED(R.string.filter_task_progress_declined),
        NEEDSAPPROVAL(R.string.filter_task_progress_needs_approval),
        PENDDING_APPROVAL(R.string.str_pending_approval)
    }

    /**
     * Only the SORT_BY section uses these, as two ascending and descending pairs: time in task,
     * and completed date.
     */
    enum class TaskSortByTimeOption(val nameId: Int) {
        TIME_IN_TASK_DESC(R.string.task_list_time_in_task_longest),
        TIME_IN_TASK(R.string.task_list_time_in_task_shortest),
        COMPLETED_DATE(R.string.sort_by_oldest),
        COMPLETED_DATE_DESC(R.string.sort_by_newest),
    }

    /**
     * nameId is both the label resource and the key. getDataByTypeFilterVehicle switches on it and
     * stores it as typeSortAndFilter. TASK_TYPE, ASSIGNEE_TO and GROUP_ASSIGNEE have no branch of
     * their own, so asking for them yields the BOTTOM_NAME fallback.
     */
    enum class ReconTaskSortAndFilterOption(val nameId: Int) {
        SORT_BY(R.string.sort_by),
        TASK_STATUS(R.string.sort_and_filter_type_task_status),
        TASK_TYPE(R.string.sort_and_filter_type_task_type),
        TASK_PROGRESS(R.string.sort_and_filter_type_task_progress),
        ASSIGNEE_TO(R.string.sort_and_filter_type_assignee_to),
        GROUP_ASSIGNEE(R.string.sort_and_filter_type_group),
        DISPOSITION(R.string.sort_and_filter_type_disposition),
        BOTTOM(R.string.sort_and_filter_type_bottom),
    }

    /**
     * Runs a task search where each filter is a single value, and converts enums and strings into
     * the API's UUID, date and list arguments. The emitted LiveData carries InProgress and then
     * one final Result. Every argument is optional, and a null dealerId falls back to the stored
     * dealer.
     */
    fun findTasks(
        sort: TasksSortOption? = null,
        dealerId: String? = null,
        taskType: String? = null,
        vehicleId: String? = null,
        disposition: List<String>? = null,
        assignedTo: String? = null,
        completedOnStart: String? = null,
        completedOnEnd: String? = null,
        createdOnStart: String? = null,
        createdOnEnd: String? = null,
        status: String? = null,
        taskProgress: TaskProgressOption? = null,
        start: Int? = null,
        search: String? = null,
        limit: Int? = null,
        include: List<TasksIncludeOption>? = null,
        assignedToTechnicianFilter: String? = null,
        assignedToGroupFilter: String? = null
    ): LiveData<Result<ReconTaskQueryResultListQueryResult>> = liveData(
        Dispatchers.IO
    ) {
        // Observers get InProgress before the network call, so a screen can show loading. Exactly
        // one final Success, Failure or Error follows.
        emit(Result.InProgress())
        try {
            // The ANY option and null both drop the progress filter. Any other option is sent by
            // its name, so OVERDUE is sent as "OVERDUE".
            val progress: String?
            if (taskProgress == null || taskProgress == TaskProgressOption.ANY) {
                progress = null
            } else {
                progress = taskProgress.name
            }
            // Single values are wrapped with listOf. An absent status, task type, progress or
            // assignee is therefore sent as a one-element list holding null, not as a null list.
            val response = reconTasksApi.reconTasksFind(
                ApiParamsHelper.getUUIDfromString(dealerId ?: internalStorage.dealerId),
                ApiParamsHelper.getUUIDfromString(vehicleId),
                disposition,
                listOf(status),
                listOf(ApiParamsHelper.getUUIDfromString(taskType)),
                listOf(progress),
                listOf(ApiParamsHelper.getUUIDfromString(assignedTo)),
                ApiParamsHelper.getDateFromString(completedOnStart),
                ApiParamsHelper.getDateFromString(completedOnEnd),
                ApiParamsHelper.getDateFromString(createdOnStart),
                ApiParamsHelper.getDateFromString(createdOnEnd),
                search,
                start,
                limit,
                sort?.name,
                include?.map { it.name },
                assignedToTechnicianFilter, assignedToGroupFilter
            )

            // Any response that is not successful becomes a Failure carrying the HTTP status code
            // and message.
            if (response.isSuccessful) {
                val foundTasks = response.body()
                // If the body is null, the cast throws and the catch below reports it as an Error
                // rather than a Success.
                emit(
                    Result.Success(foundTasks as ReconTaskQueryResultListQueryResult)
                )
            } else {
                emit(
                    Result.Failure(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception, including one raised while parsing, is logged with its stack trace.
            // Only the message, which may be null, reaches observers.
            RLog.e(Log.getStackTraceString(e))
            emit(Result.Error(e.message))
        }
    }

    /**
     * Same search as findTasks, but the caller supplies ready-made lists of UUIDs and strings and
     * a raw sort string. No enum mapping or ANY handling happens here.
     */
    fun findTasksAdvance(
        sort: String? = null,
        dealerId: String? = null,
        taskType: List<UUID?>? = null,
        vehicleId: String? = null,
        disposition: List<String>? = null,
        assignedTo: List<UUID?>? = null,
        completedOnStart: String? = null,
        completedOnEnd: String? = null,
        createdOnStart: String? = null,
        createdOnEnd: String? = null,
        status: List<String?>? = null,
        taskProgress: List<String?>? = null,
        start: Int? = null,
        search: String? = null,
        limit: Int? = null,
        include: List<TasksIncludeOption>? = null,
        assignedToTechnicianFilter: String? = null,
        assignedToGroupFilter: String? = null
    ): LiveData<Result<ReconTaskQueryResultListQueryResult>> = liveData(
        Dispatchers.IO
    ) {
        emit(Result.InProgress())
        try {
            // The lists pass through unchanged, so a null list here means no filter at all, unlike
            // the single-null lists findTasks builds.
            val response = reconTasksApi.reconTasksFind(
                ApiParamsHelper.getUUIDfromString(dealerId ?: internalStorage.dealerId),
                ApiParamsHelper.getUUIDfromString(vehicleId),
                disposition,
                status,
                taskType,
                taskProgress,
                assignedTo,
                ApiParamsHelper.getDateFromString(completedOnStart),
                ApiParamsHelper.getDateFromString(completedOnEnd),
                ApiParamsHelper.getDateFromString(createdOnStart),
                ApiParamsHelper.getDateFromString(createdOnEnd),
                search,
                start,
                limit,
                sort,
                include?.map { it.name },
                assignedToTechnicianFilter, assignedToGroupFilter
            )

            if (response.isSuccessful) {
                val foundTasks = response.body()
                emit(
                    Result.Success(foundTasks as ReconTaskQueryResultListQueryResult)
                )
            } else {
                emit(
                    Result.Failure(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (e: Exception) {
            RLog.e(Log.getStackTraceString(e))
            emit(Result.Error(e.message))
        }
    }

    /**
     * Searches the stored dealer's tasks by VIN and returns the Result directly, in the caller's
     * coroutine context, with no InProgress step. The default assignee is the recon_user_id read
     * from the stored access token when the call is made. The default include asks only for
     * Vehicle.
     */
    suspend fun getTasksByVin(
        vin: String?,
        include: List<TasksIncludeOption>? = listOf(TasksIncludeOption.Vehicle),
        assignedTo: String? = JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id
    ): Result<ReconTaskQueryResultListQueryResult> = try {
        // UUID.fromString throws on a malformed stored dealer id, and the catch returns that as an
        // Error. When reconInternalGroups is on, the assignee filter is dropped, so only the
        // dealer and the VIN search text narrow the query.
        val response = reconTasksApi.reconTasksFind(
            dealerId = UUID.fromString(internalStorage.dealerId),
            vehicleId = null,
            disposition = null,
            status = null,
            taskType = null,
            taskProgress = null,
            assignedTo = if (LaunchDarklyHelper.reconInternalGroups) null else listOf(
                ApiParamsHelper.getUUIDfromString(assignedTo)
            ),
            completedOnStart = null,
            completedOnEnd = null,
            createdOnStart = null,
            createdOnEnd = null,
            search = vin,
            start = null,
            limit = null,
            sort = null,
            include = include?.map { it.name },
            assignedToTechnicianFilter = null,
            assignedToGroupFilter = null,
        )

        // As in the search methods, a null body fails the cast and ends as an Error, while a
        // response that is not successful gives a Failure.
        if (response.isSuccessful) {
            val foundTasks = response.body()
            Result.Success(
                foundTasks as ReconTaskQueryResultListQueryResult

            )
        } else {
            Result.Failure(response.code(),
                response.message()
            )
        }
    } catch (e: Exception) {
        RLog.e(Log.getStackTraceString(e))
        Result.Error(e.message)
    }

    /**
     * Loads one task by its id and, on success, pushes it into the shared
     * reconTaskQueryLiveDataResult before emitting Success. This keeps other observers of that
     * stream in step with the task just fetched.
     */
    fun getByReconTaskId(
        id: String, include: List<TasksIncludeOption>? = null
    ): LiveData<Result<ReconTaskQueryResult>> =
        liveData(
            Dispatchers.IO
        ) {
            emit(Result.InProgress())
            try {
                // If the helper yields null for id, the !! throws and the catch turns that into an
                // Error without emitting Success.
                val response = reconTasksApi.reconTasksGetByReconTaskId(
                    ApiParamsHelper.getUUIDfromString(id)!!,
                    include?.map { it.name })
                if (response.isSuccessful) {
                    // postValue is needed because this block runs on an IO thread. The shared
                    // stream receives the body before this call's own Success. A null body is
                    // posted too, and the cast below then fails.
                    reconTaskQueryLiveDataResult.postValue(
                        response.body()
                    )
                    RLog.i("task repository getTakBy Id : live data is updated")
                    emit(
                        Result.Success(
                            response.body() as ReconTaskQueryResult

                        )
                    )
                } else {
                    emit(
                        Result.Failure(
                            response.code(),
                            response.message(),
                        )
                    )
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(
                    Result.Error(e.message)
                )
            }
        }

    /**
     * Marks a task complete with the given work details. On success it updates the shared task
     * stream and emits the returned task. Failure and Error leave the shared stream untouched.
     */
    fun vendorCompleteTask(id: UUID, dto: WorkDoneDto): LiveData<Result<ReconTaskQueryResult>> =
        liveData(
            Dispatchers.IO
        ) {
            emit(Result.InProgress())
            try {
                val response = reconTasksApi.reconTasksCompleteReconTask(id, dto)
                if (response.isSuccessful) {
                    reconTaskQueryLiveDataResult.postValue(response.body())
                    RLog.i("task repository complete Task: live data is updated")
                    emit(
                        Result.Success(
                            response.body() as ReconTaskQueryResult

                        )
                    )
                } else {
                    emit(
                        Result.Failure(response.code(),
                            response.message())
                    )
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }

    /**
     * Declines a task with the reason in dto. It follows the same pattern as vendorCompleteTask:
     * the shared stream is refreshed only on a successful response.
     */
    fun vendorDeclineTask(id: UUID, dto: DeclineDto): LiveData<Result<ReconTaskQueryResult>> =
        liveData(
            Dispatchers.IO
        ) {
            emit(Result.InProgress())
            try {
                val response = reconTasksApi.reconTasksDeclineReconTask(id, dto)
                if (response.isSuccessful) {
                    reconTaskQueryLiveDataResult.postValue(response.body())
                    RLog.i("task repository decline Task: live data is updated")
                    emit(
                        Result.Success(

                            response.body() as ReconTaskQueryResult

                        )
                    )
                } else {
                    emit(
                        Result.Failure(
                            response.code(),
                            response.message()

                        )
                    )
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(
                    Result.Error(e.message)
                )
            }
        }

    /**
     * Sends an update for one task and refreshes the shared stream. lineItemBackup lets the caller
     * keep its own line items in the emitted result.
     */
    fun updateTask(
        id: UUID,
        dto: UpdateReconTaskDto,
        lineItemBackup: LineItemQueryResultListQueryResult? = null
    ): LiveData<Result<ReconTaskQueryResult>> =
        liveData(
            Dispatchers.IO
        ) {
            emit(Result.InProgress())
            try {
                val response = reconTasksApi.reconTasksUpdate(id, dto)
                if (response.isSuccessful) {
                    reconTaskQueryLiveDataResult.postValue(response.body())
                    RLog.i("task repository update: live data is updated")
                    val responseBody = response.body()
                    // All three conditions must hold. With the approval workflow flag off, or with
                    // no backup passed, the emitted result keeps the server's line items.
                    if (LaunchDarklyHelper.reconApprovalWorkflow && lineItemBackup != null && responseBody != null) {
                        // Keep the line items passed in by the caller
                        responseBody.lineItems = lineItemBackup
                    }
                    emit(
                        Result.Success(
                            responseBody as ReconTaskQueryResult

                        )
                    )
                } else {
                    emit(
                        Result.Failure(response.code(),
                            response.message())
                    )
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(
                    Result.Error(e.message)
                )
            }
        }

    /**
     * Replaces a vehicle's recon plan with tasksList and emits the updated task list.
     */
    fun updateReconPlanTasks(
        vehicleId: UUID,
        tasksList: List<ReconTaskDto>?,
    ): LiveData<Result<ReconTaskQueryResultListQueryResult>> =
        liveData(
            Dispatchers.IO
        ) {
            emit(Result.InProgress())
            try {
                // A null tasksList makes !! throw before any request is sent, and the catch emits
                // it as an Error.
                val response = reconTasksApi.reconTasksUpdateReconPlan(vehicleId, tasksList!!)
                if (response.isSuccessful) {

                    // Unlike the single-task calls, a successful plan update does not post to
                    // reconTaskQueryLiveDataResult.
                    emit(
                        Result.Success(
                            response.body() as ReconTaskQueryResultListQueryResult

                        )
                    )
                } else {
                    emit(
                        Result.Failure(
                            response.code(),
                            response.message()
                        )
                    )
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(
                    Result.Error(e.message)
                )
            }
        }


    /**
     * Shared latest-task stream, fed by getByReconTaskId, vendorCompleteTask, vendorDeclineTask
     * and updateTask on success only. It is created during construction, before any of those
     * methods can run.
     */
    val reconTaskQueryLiveDataResult: MediatorLiveData<ReconTaskQueryResult> = MediatorLiveData()

    /**
     * Builds the sections of the task sort and filter screen in display order: sort, status,
     * progress, an optional disposition section, and a closing BOTTOM entry. TASK_TYPE,
     * ASSIGNEE_TO and GROUP_ASSIGNEE are never requested here.
     */
    fun reconTaskFillDataSortAndFilter(context: Context): ArrayList<SortAndFilter> {
        val listSortAndFilter = arrayListOf<SortAndFilter>()

        listSortAndFilter.add(
            getDataByTypeFilterVehicle(
                context, ReconTaskSortAndFilterOption.SORT_BY.nameId
            )
        )
        listSortAndFilter.add(
            getDataByTypeFilterVehicle(
                context, ReconTaskSortAndFilterOption.TASK_STATUS.nameId
            )
        )
        listSortAndFilter.add(
            getDataByTypeFilterVehicle(
                context, ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId
            )
        )
        // The disposition section appears only when the logged-in dealer has a non-empty
        // disposition filter. A null dealer, a null filter or an empty filter all skip it.
        internalStorage.loggedInDealer?.vehicleDispositionFilter?.let {
            if (it.size > 0)
                listSortAndFilter.add(
                    getDataByTypeFilterVehicle(
                        context, ReconTaskSortAndFilterOption.DISPOSITION.nameId
                    )
                )
        }

        // Always appended last. Its nameId matches no branch, so it comes from the fallback that
        // returns SortAndFilter("BOTTOM_NAME").
        listSortAndFilter.add(
            getDataByTypeFilterVehicle(
                context, ReconTaskSortAndFilterOption.BOTTOM.nameId
            )
        )
        return listSortAndFilter
    }

    /**
     * Creates one section, chosen by comparing nameId with each ReconTaskSortAndFilterOption's
     * resource id. Any id without a branch, BOTTOM included, falls to the BOTTOM_NAME fallback.
     */
    private fun getDataByTypeFilterVehicle(context: Context, nameId: Int): SortAndFilter {
        when (nameId) {

            ReconTaskSortAndFilterOption.SORT_BY.nameId -> {
                return SortAndFilter().apply {
                    isCheck = false
                    nameDisplay = context.getString(R.string.sort_by)
                    typeSortAndFilter = ReconTaskSortAndFilterOption.SORT_BY.nameId
                    sortList.addAll(
                        listOf(
                            SortModel(
                                context.getString(R.string.label_sort_by_time_in_task),
                                arrayListOf(),
                                arrayListOf(
                                    TaskSortByTimeOption.TIME_IN_TASK,
                                    TaskSortByTimeOption.TIME_IN_TASK_DESC
                                )
                            ),
                            SortModel(
                                context.getString(R.string.label_sort_completed_date_in_task),
                                arrayListOf(),
                                arrayListOf(
                                    TaskSortByTimeOption.COMPLETED_DATE,
                                    TaskSortByTimeOption.COMPLETED_DATE_DESC
                                )
                            )
                        )
                    )
                    // Time in task, longest first, is the preselected sort. The two SortModels
                    // only list the choices.
                    currentSortTypeTask =
                        TaskSortByTimeOption.TIME_IN_TASK_DESC
                }
            }
            ReconTaskSortAndFilterOption.TASK_STATUS.nameId -> {
                return SortAndFilter().apply {
                    nameDisplay = context.getString(R.string.sort_and_filter_type_task_status)
                    typeSortAndFilter = ReconTaskSortAndFilterOption.TASK_STATUS.nameId
                    // listStatus is accessed with ?. throughout, so if it were null the additions
                    // would be skipped silently and the size below would count as 0.
                    listStatus?.add(
                        SortAndFilter(
                            TaskStateFilterOption.PENDING.name,
                            context.getString(TaskStateFilterOption.PENDING.nameId), false
                        )
                    )
                    // IN_PROGRESS is the only status passed true as the third argument; the other
                    // three get false.
                    listStatus?.add(
                        SortAndFilter(
                            TaskStateFilterOption.IN_PROGRESS.name,
                            context.getString(TaskStateFilterOption.IN_PROGRESS.nameId), true
                        )
                    )
                    listStatus?.add(
                        SortAndFilter(
                            TaskStateFilterOption.COMPLETED.name,
                            context.getString(TaskStateFilterOption.COMPLETED.nameId), false
                        )
                    )
                    listStatus?.add(
                        SortAndFilter(
                            TaskStateFilterOption.DECLINED.name,
                            context.getString(TaskStateFilterOption.DECLINED.nameId), false
                        )
                    )

                    // isCheck is true only when listStatus holds more than five entries. The four
                    // statuses added here would not exceed that by themselves.
                    isCheck = (listStatus?.size ?: 0) > 5
                }
            }

            ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId -> {
                return SortAndFilter().apply {
                    nameDisplay = context.getString(R.string.sort_and_filter_type_task_progress)
                    typeSortAndFilter = ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId
                    listStatus?.addAll(
                        listOf(
                            SortAndFilter(
                                TaskProgressOption.ONTRACK.name,
                                context.getString(TaskProgressOption.ONTRACK.nameId),
                                false
                            ),
                            SortAndFilter(
                                TaskProgressOption.PASTGOAL.name,
                                context.getString(TaskProgressOption.PASTGOAL.nameId),
                                false
                            ),
                            SortAndFilter(
                                TaskProgressOption.OVERDUE.name,
                                context.getString(TaskProgressOption.OVERDUE.nameId),
                                false
                            ),
                        )

                    )

                    // NEEDSAPPROVAL is offered only with the approval workflow flag. With
                    // reconApproveButton on, it shows the pending-approval label but still sends
                    // NEEDSAPPROVAL as its value. Only this entry sets typeOfQuery.
                    if (LaunchDarklyHelper.reconApprovalWorkflow) {
                        listStatus?.add(
                            SortAndFilter(
                                TaskProgressOption.NEEDSAPPROVAL.name,
                                if (LaunchDarklyHelper.reconApproveButton)
                                    context.getString(TaskProgressOption.PENDDING_APPROVAL.nameId)
                                else context.getString(TaskProgressOption.NEEDSAPPROVAL.nameId),
                                false,
                                typeOfQuery = TypeOfQuery.RECON_TASK_PROGRESS
                            )
                        )
                    }
                    // This adds three progress entries, or four with the flag, so it stays under
                    // the threshold of five unless listStatus already held entries.
                    isCheck = (listStatus?.size ?: 0) > 5
                }
            }
            ReconTaskSortAndFilterOption.DISPOSITION.nameId -> {
                // Entries are checked in a fixed order: RETAIL, SUBPRIME, WHOLESALE. Each
                // disposition missing from the dealer's filter becomes null. For a filter of
                // WHOLESALE and RETAIL, the list is RETAIL, null, WHOLESALE. Dispositions other
                // than these three never appear.
                val dispositions = internalStorage.loggedInDealer?.vehicleDispositionFilter?.let {
                    arrayListOf(
                        if (it.contains(VehicleDisposition.RETAIL)) SortAndFilter(
                            VehicleDisposition.RETAIL.name,
                            context.getString(R.string.disposition_type_retail)
                        ) else null,
                        if (it.contains(VehicleDisposition.SUBPRIME)) SortAndFilter(
                            VehicleDisposition.SUBPRIME.name,
                            context.getString(R.string.disposition_type_subprime)
                        ) else null,
                        if (it.contains(VehicleDisposition.WHOLESALE)) SortAndFilter(
                            VehicleDisposition.WHOLESALE.name,
                            context.getString(R.string.disposition_type_wholesale)
                        ) else null,

                        )
                } ?: arrayListOf<SortAndFilter>()

                return SortAndFilter().apply {
                    nameDisplay = context.getString(R.string.sort_and_filter_type_disposition)
                    typeSortAndFilter = ReconTaskSortAndFilterOption.DISPOSITION.nameId
                    // filterNotNull removes the placeholders, so the example above yields RETAIL
                    // then WHOLESALE. An absent filter gives an empty section.
                    listStatus?.addAll(dispositions.filterNotNull())
                    isCheck = (listStatus?.size ?: 0) > 5
                }
            }

            else ->
                return SortAndFilter("BOTTOM_NAME")
        }
    }

}
