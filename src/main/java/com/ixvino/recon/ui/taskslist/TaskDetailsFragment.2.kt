package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.EngineMeasurement
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconLineItemSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.Vehicle
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel
import com.ixvino.recon.ui.vehiclelist.SearchListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.clone
import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder
import java.util.UUID
import javax.inject.Inject

/**
 * Task details screen. Shares most view models with the hosting activity, so task data can outlive
 * this fragment and is reset only on this instance's first start.
 */
class TaskDetailsFragment : BaseFragment(),
    OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback,
    LineItemsAdapter.CallBack,
    LineItemChildrenAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback,
    View.OnClickListener {

    /**
     * Stays true only until the first onActivityCreated of this instance. Later calls, such as
     * after the view is recreated, keep the loaded task instead of clearing it.
     */
    private var firstStart: Boolean = true
    private var shouldUploadLocation = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var internalStorage: InternalStorage

    lateinit var taskDetailsViewModel: TaskDetailsViewModel
    lateinit var documentListViewModel: DocumentListViewModel
    private lateinit var assignTaskViewModel: AssignTaskViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var commentsViewModel: CommentsViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var editTaskViewModel: EditTaskViewModel
    private lateinit var searchListViewModel: SearchListViewModel

    lateinit var lineItemListViewModel: LineItemListViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        documentListViewModel =
            ViewModelProvider(this, viewModelFactory).get(DocumentListViewModel::class.java)

        // These view models are activity-scoped and shared with other screens. If activity is null
        // they stay uninitialized, and any later access throws
        // UninitializedPropertyAccessException.
        activity?.run {
            vehicleListViewModel = ViewModelProvider(this, viewModelFactory).get(
                VehicleListViewModel::class.java
            )
            tasksListViewModel = ViewModelProvider(this, viewModelFactory).get(
                TasksListViewModel::class.java
            )
            commentsViewModel = ViewModelProvider(this, viewModelFactory).get(
                CommentsViewModel::class.java
            )
            mainViewModel = ViewModelProvider(this, viewModelFactory).get(
                MainViewModel::class.java
            )
            editTaskViewModel = ViewModelProvider(this, viewModelFactory).get(
                EditTaskViewModel::class.java
            )
            taskDetailsViewModel = ViewModelProvider(this, viewModelFactory).get(
                TaskDetailsViewModel::class.java
            )
            assignTaskViewModel = ViewModelProvider(this, viewModelFactory).get(
                AssignTaskViewModel::class.java
            )
            searchListViewModel = ViewModelProvider(this, viewModelFactory).get(
                SearchListViewModel::class.java
            )
        }

        // Fragment-scoped, so line item state is not shared with other screens.
        lineItemListViewModel =
            ViewModelProvider(this, viewModelFactory).get(LineItemListViewModel::class.java)
        shouldUploadLocation = args?.shouldUploadLocation ?: false

        // An empty task argument is treated like a missing one. Lenient parsing accepts loosely
        // formed JSON.
        val taskResult: ReconTaskQueryResult? = args?.task?.takeIf { it.isNotEmpty() }?.let {
            GsonBuilder().setLenient().create()
                .fromJson(it, ReconTaskQueryResult::class.java)
        }

        if (LaunchDarklyHelper.reconApprovalWorkflow && taskResult != null) {
            val taskResultClone = TaskHelper.getClonedTaskSimpleQueryResultFromReconTaskQueryResult(taskResult)
            lineItemListViewModel.task.postValue(taskResultClone)
        }

        // Flipping a true flag always leaves it false, so the push notification flag is consumed
        // once.
        if (mainViewModel.isPushNotification) {
            // The push notification flag is consumed once
            mainViewModel.isPushNotification = !mainViewModel.isPushNotification
        }

        // Activity-scoped results may still hold the previously shown task. Clearing them first
        // makes the branches below load this task fresh.
        if (firstStart) {
            // Clear results left over from a previously shown task
            firstStart = false
            taskDetailsViewModel.task.value = null
            taskDetailsViewModel.taskResult.value = null
            taskDetailsViewModel.taskDocumentsResult.value = null
            taskDetailsViewModel.locationUploadLiveData.value = null
            RLog.d("VDP: first start, clear list result")
        }

        when {
            // Nothing is loaded yet, so a task id argument is fetched, or else the task passed as
            // JSON is shown directly.
            taskDetailsViewModel.task.value == null -> {
                when {
                    args?.taskId != null -> {
                        val taskId = args?.taskId
                        taskId?.let { getTaskById(it) }
                    }
                    taskResult != null -> {
                        taskDetailsViewModel.setLastTaskId(taskResult.id.toString())
                        taskDetailsViewModel.task.value = taskResult

                        if(LaunchDarklyHelper.reconInternalGroups) {
                            // get the assignees for the task
                            taskDetailsViewModel.userGetAssignees()
                        }

                        if (LaunchDarklyHelper.reconApproveTime) {
                            // A null dealerId is passed on as null. A malformed one makes
                            // UUID.fromString throw IllegalArgumentException.
                            val dealerId = internalStorage.dealerId?.let { UUID.fromString(it) }
                            taskDetailsViewModel.metricsGetTimeInApproval(dealerId, taskResult.id)
                        }
                    }
                    else -> RLog.e("TaskDetailsFragment: invalid args")
                }
            }
            // A task for another id is already held, so it is refetched. A null current id becomes
            // the string "null" and also triggers a fetch.
            args?.taskId != null && taskDetailsViewModel.task.value?.id.toString() != args?.taskId -> {
                getTaskById(args?.taskId!!)
            }
            // Only the JSON task was passed. It is refetched when its id differs from the loaded
            // task.
            taskResult != null -> {
                taskResult.id?.let {
                    if (it.toString() != taskDetailsViewModel.task.value?.id.toString()) {
                        getTaskById(it.toString())
                    }
                }
            }
        }

        if(LaunchDarklyHelper.reconApprovalWorkflow && LaunchDarklyHelper.reconTDPUpdate && taskResult != null) {
            taskResult.lineItems?.let { bindDataLineItem(it) }
        }

        observeViewModel()
        initMap()
    }

    /**
     * Groups the passed line items for display and refills originalLineItems from the stored
     * result. If context is null, the grouping stays null and null is handed on.
     */
    private fun bindDataLineItem(result: LineItemQueryResultListQueryResult){
        lineItemListViewModel.lineItemResultValue = lineItemListViewModel.cloneLineItem(result)
        var mList: ArrayList<LineItemGroups>? = null
        context?.let {
            mList = LineItemHelper.createGroupLineItem(
                lineItemListViewModel.lineItemResultValue,
                it,
                false
            )
        }

        // Emptied before refilling so that repeated binds don't accumulate duplicates.
        if (lineItemListViewModel.originalLineItems.size > 0) {
            lineItemListViewModel.originalLineItems.clear()
        }

        lineItemListViewModel.originalLineItems.addAll(
            clone(lineItemListViewModel.lineItemResultValue?.items)
        )

        lineItemListViewModel.wapLineItemByGroup(mList)
    }

    /**
     * Does nothing until a task is loaded. requireView throws if the view is not created.
     */
    private fun initViewLineItem() {
        taskDetailsViewModel.task.value?.let {
            lineItemListViewModel.setTypeLineItem(typeLineItem)
            val isDealerApproveRole = TaskHelper.isApproveRole(internalStorage.loggedInDealer)
            if (isDealerApproveRole) {
                requireView().findViewById<TextView>(R.id.no_line_items_description).text = context?.getString(R.string.no_line_items_description)
                requireView().findViewById<MaterialButton>(R.id.addLineItem).text = context?.getString(R.string.add_line_item)
            }
            // Completed tasks cannot get new line items
            requireView().findViewById<MaterialButton>(R.id.addLineItem).visibility =
                if(it.status == ReconTaskStatus.COMPLETED) View.GONE else View.VISIBLE
            // The listener captures the task as it is now. It is only replaced when this method
            // runs again.
            requireView().findViewById<MaterialButton>(R.id.addLineItem).setOnClickListener(
                ViewLineItemClickListener(
                    it,
                    this
                )
            )
        }
    }

}

/**
 * Opens the add dialog with a new line item: a random UUID, zero amounts and CYLINDERS as engine
 * measurement. When the task has a vehicle, a copy of its fields is passed with the last field
 * null; otherwise the vehicle is null.
 */
private class ViewLineItemClickListener(
    private val item: ReconTaskQueryResult,
    private val callBack: TaskDetailsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        item.vehicle?.let {
            callBack.onAddOrEdit(
                item.id,
                Vehicle(
                    it.id,
                    it.vin,
                    it.year,
                    it.make,
                    it.model,
                    it.trim,
                    null
                ),
                ReconLineItemSimpleQueryResult(
                    UUID.randomUUID(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0.0,
                    0.0,
                    EngineMeasurement.CYLINDERS,
                    0,
                    null
                )
            )
        } ?: kotlin.run {
            callBack.onAddOrEdit(
                item.id,
                null,
                ReconLineItemSimpleQueryResult(
                    UUID.randomUUID(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0.0,
                    0.0,
                    EngineMeasurement.CYLINDERS,
                    0
                )
            )
        }
    }
}
