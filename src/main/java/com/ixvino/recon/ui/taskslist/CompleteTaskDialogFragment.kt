/*
 * Shows a dialog where the user marks a recon task complete with a final cost and a completion
 * note, and shows a summary card of the task. newInstance stores the task as JSON in the
 * arguments. onActivityCreated reads it back, gets the shared and local view models, fills the
 * card and registers observers. On save, line items with a pending patchOperation are sent first
 * through CompleteTaskViewModel, and the completion request follows only when that patch succeeds;
 * with no such items the task is completed at once. A successful completion refreshes the task and
 * vehicle lists and closes the dialog. The line item list is built in a child LineItemsFragment,
 * which reports back through the adapter and edit-dialog callbacks this class implements.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.CompleteTaskDataChange
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.GroupType
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.WorkDoneDto
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseTaskDialogFragment
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.lineitems.LineItemsFragment
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.util.GsonHelper
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.LineItemHelper.TypeLineItem
import com.ixvino.recon.util.PlanHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.TaskThresholdStatus
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.haveApprovedLineItem
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder
import javax.inject.Inject

/**
 * Implements the adapter and edit-dialog callbacks so that the child line item list and the edit
 * dialog can route their events back into completeTaskViewModel.
 */
open class CompleteTaskDialogFragment : BaseTaskDialogFragment(), LineItemChildrenAdapter.CallBack,
    LineItemsAdapter.CallBack, AddOrEditLineItemDialogFragment.Callback {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * These lateinit view models are assigned in onActivityCreated; reading them earlier throws.
     * The four activity-scoped ones are assigned only when the fragment has an activity.
     */
    lateinit var tasksListViewModel: TasksListViewModel
    lateinit var vehicleListViewModel: VehicleListViewModel
    lateinit var vehicleDetailViewModel: VehicleDetailsViewModel
    lateinit var taskDetailsViewModel: TaskDetailsViewModel
    lateinit var completeTaskViewModel: CompleteTaskViewModel
    /**
     * The task restored from the arguments. Its lineItems are changed in place: patchOperation is
     * cleared on success and the items are sent with the completion.
     */
    lateinit var reconTaskQueryResult: ReconTaskQueryResult

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_dialog_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping these view models to the activity shares them with the list and detail screens
        // behind the dialog, so refreshList and the line item updates reach those screens.
        activity?.let {
            tasksListViewModel = ViewModelProvider(it, viewModelFactory)[TasksListViewModel::class.java]
            vehicleListViewModel = ViewModelProvider(it, viewModelFactory)[VehicleListViewModel::class.java]
            vehicleDetailViewModel = ViewModelProvider(it, viewModelFactory)[VehicleDetailsViewModel::class.java]
            taskDetailsViewModel = ViewModelProvider(it, viewModelFactory)[TaskDetailsViewModel::class.java]
        }
        // CompleteTaskViewModel is scoped to this fragment, so its line item state lasts only as
        // long as this dialog.
        completeTaskViewModel = ViewModelProvider(this, viewModelFactory)[CompleteTaskViewModel::class.java]

        // Parses the JSON that newInstance wrote with GsonHelper, using a lenient Gson instance.
        val gson = GsonBuilder().setLenient().create()
        reconTaskQueryResult = gson.fromJson(
            arguments?.getString(KEY_RECON_TASK_QUERY_RESULT),
            ReconTaskQueryResult::class.java
        )

        // LiveData gives a new observer its latest value. Clearing the shared result on a fresh
        // open stops an old Success from dismissing this dialog at once. The result is kept on
        // recreation so an in-flight outcome still shows.
        if (savedInstanceState == null) {
            tasksListViewModel.clearTaskUpdateResult()
        }

        val isOpenFromVDP = arguments?.getBoolean(KEY_OPEN_FROM_VDP, false) ?: false
        context?.let {
            bindDataForExpandCard(it, isOpenFromVDP)

            // When any line item is already approved, the cost field is locked, and the cost is
            // then taken from the line item total computed below rather than typed in.
            if (LaunchDarklyHelper.reconApprovalWorkflow && this !is DeclineTaskDialogFragment) {
                completeTaskViewModel.lineItemResult = reconTaskQueryResult.lineItems
                requireView().findViewById<EditText>(R.id.cost).isEnabled =
                    reconTaskQueryResult.lineItems?.haveApprovedLineItem() != true

                completeTaskViewModel.wapLineItemByGroup()
            } else {
                requireView().findViewById<LinearLayout>(R.id.lineItemGroup).visibility = View.GONE
            }

            // Example: with the approval workflow on and one approved item, the line item total is
            // computed and the estimatedCost prefill is skipped; otherwise estimatedCost is put
            // into the field.
            if (LaunchDarklyHelper.reconApprovalWorkflow
                && (reconTaskQueryResult.lineItems?.haveApprovedLineItem() == true)
            ) {
                completeTaskViewModel.calculateTotalCostByLineItemList()
            } else {
                setCost(reconTaskQueryResult.estimatedCost)
            }
        }
        // Observers are added after the view models are primed; because LiveData replays its
        // latest value, nothing posted during the calls above is missed.
        observeViewModel()
    }

    /**
     * Each emission of line item groups replaces the child fragment in f_line_item, so the list is
     * rebuilt rather than updated. An empty list, or the flag being off, hides the section and
     * adds no fragment.
     */
    private fun initDataLineItems(lineItemGroups: List<LineItemGroups>) {
        requireView().findViewById<LinearLayout>(R.id.lineItemGroup).visibility = if (
            !lineItemGroups.isNullOrEmpty()
            && LaunchDarklyHelper.reconApprovalWorkflow
        ) View.VISIBLE
        else View.GONE

        // The visibility just set serves as the condition, so the fragment is added only in the
        // non-empty, flag-on case.
        if (requireView().findViewById<LinearLayout>(R.id.lineItemGroup).visibility == View.VISIBLE) {
            val isOpenFromVDP = arguments?.getBoolean(KEY_OPEN_FROM_VDP, false) ?: false
            val fragment = LineItemsFragment.newInstance(
                { if (isOpenFromVDP) TypeLineItem.LineItemCompleteTask else TypeLineItem.LineItemTDPCompleteTask },
                lineItemGroups,
                this, this
            )
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.f_line_item, fragment)
            transaction.commit()
        }
    }

    /**
     * These overrides supply the title and labels that the base task dialog shows.
     */
    override fun getTitle(): String = getString(R.string.complete_task_title)

    override fun getCostName() = getString(R.string.final_cost_complete_task)

    override fun getCostExceedsError() = getString(R.string.final_cost_can_not_exceed_max_amount)

    override fun getDescriptionName() = getString(R.string.completion_note_title)

    override fun getDescriptionHint() = getString(R.string.completion_note_hint)

    private fun observeViewModel() {
        // The completion request's progress, success and failure all go through handleUploadCall.
        tasksListViewModel.getVendorTaskUpdateResult().observe(viewLifecycleOwner, Observer {
            handleUploadCall(it)
        })

        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            completeTaskViewModel.lineItemListLiveData
                .observe(viewLifecycleOwner, Observer { lineItemList ->
                    initDataLineItems(lineItemList ?: emptyList())
                })

            // Tracks the patch of edited line items sent before completion. Success clears the
            // pending patches, copies the items into the cached screens, then completes the task
            // with the cost and note carried in the result.
            completeTaskViewModel.patchLineItemResult.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is Result.InProgress -> {
                        requireView().findViewById<TextView>(R.id.error_view).visibility = View.INVISIBLE
                        requireView().findViewById<ProgressBar>(R.id.loading_progress).visibility = View.VISIBLE
                        setClickable(false)
                    }

                    is Result.Failure -> {
                        showError(it.failureMessage)
                    }

                    is Result.Error -> {
                        showError(it.exceptionMessage)
                    }

                    is Result.Success -> {
                        updateLineItemToTDPAndVDP()

                        it.data.let { complete ->
                            vendorCompleteTask(complete.cost, complete.description)
                        }
                    }
                }
            })
        }

        // Observed whatever the flag, so any cost the view model posts replaces the field content.
        completeTaskViewModel.updateFinaCostLiveData.observe(viewLifecycleOwner, Observer { data ->
            setCost(data)
        })
    }

    /**
     * Clearing patchOperation means a retry after a failed completion does not patch the same
     * items again, since onSave selects items by a non-null patchOperation. The items are then
     * written into the cached vehicle or task list, depending on where the dialog was opened.
     */
    private fun updateLineItemToTDPAndVDP() {
        reconTaskQueryResult.lineItems?.items?.forEach { lineItem ->
            lineItem.patchOperation = null
        }

        if (arguments?.getBoolean(KEY_OPEN_FROM_VDP, false) == true) {
            LineItemHelper.updateLineItemToVehicleResult(
                reconTaskQueryResult.lineItems,
                reconTaskQueryResult.id,
                vehicleDetailViewModel.backupVehicle
            )
        } else {
            LineItemHelper.updateLineItemToTaskList(
                reconTaskQueryResult.lineItems,
                reconTaskQueryResult.id,
                taskDetailsViewModel.task.value,
                tasksListViewModel.tasksList.value
            )
        }
    }

    private fun bindDataForExpandCard(context: Context, isOpenFromVDP: Boolean) {
        // The group title is used only when the dialog was shown under TAG, so a dialog shown
        // under another tag keeps the base title.
        if (reconTaskQueryResult.assignedToGroupId != null
            && LaunchDarklyHelper.reconInternalGroups
            && tag == TAG
        ) {
            requireView().findViewById<TextView>(R.id.title).text =
                getString(R.string.complete_group_task)
        }

        requireView().findViewById<TextView>(R.id.task_type_name_expand).text =
            reconTaskQueryResult.reconTaskTypeName

        // secondsInTask is in seconds and is multiplied by 1000 before formatting; for example
        // 7200 becomes 7,200,000. A null or zero value shows an em dash.
        requireView().findViewById<TextView>(R.id.completed_on_expand).text =
            if (reconTaskQueryResult.secondsInTask != null && reconTaskQueryResult.secondsInTask?.toInt() != 0) {
                VehicleTextHelper.getDaysAndHours(
                    resources,
                    reconTaskQueryResult.secondsInTask?.toLong()?.times(
                        1000
                    ),
                    useShortStrings = true
                )
            } else getString(R.string.mdash)

        requireView().findViewById<TextView>(R.id.estimated_cost_expand).text =
            VehicleTextHelper.getEstimatedCostText(
                context,
                reconTaskQueryResult.estimatedCost
            )

        // With internal groups on, the assignee text comes from TaskHelper, and an empty span is
        // used when it returns null; otherwise the plain assignee name is shown.
        if (LaunchDarklyHelper.reconInternalGroups) {
            requireView().findViewById<TextView>(R.id.assigned_to_expand).text =
                TaskHelper.getAssignText(
                    context,
                    reconTaskQueryResult
                ) ?: SpannableStringBuilder()
        } else {
            requireView().findViewById<TextView>(R.id.assigned_to_expand).text =
                reconTaskQueryResult.assignedToName
        }

        // The pass-through tag shows only for pass-through tasks opened from vehicle details with
        // the flag on.
        requireView().findViewById<TextView>(R.id.task_pass_through_expand).visibility =
            if (reconTaskQueryResult.passThrough == true
                && isOpenFromVDP
                && LaunchDarklyHelper.passThroughFlag
            ) View.VISIBLE else View.GONE

        TaskHelper.displayTimeInTask(
            reconTaskQueryResult, null,
            requireView().findViewById(
                R.id.threshold_time_expand
            ),
            context
        )

        // The status badge applies only to tasks not yet completed. Need-approval takes precedence
        // over overdue; when neither applies, statusString stays null and the badge is left as the
        // layout set it.
        var statusString: String? = null
        if (reconTaskQueryResult.status != ReconTaskStatus.COMPLETED) {
            if (reconTaskQueryResult.isTaskNeedApprovalLineItem()
                && LaunchDarklyHelper.reconApprovalWorkflow
            ) {
                statusString = VehicleTextHelper.setNeedApprovalText(context)
            } else if (TaskHelper.getTaskThresholdStatus(reconTaskQueryResult) == TaskThresholdStatus.Overdue) {
                statusString = ReconTaskStatus.OVERDUE.value
            }

            statusString?.let {
                requireView().findViewById<MaterialButton>(R.id.status_tag_expand)
                    .visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.status_tag_expand).text =
                    statusString
                VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                    context,
                    statusString,
                    requireView().findViewById(
                        R.id.status_tag_expand
                    )
                )
            }
        }
    }

    /**
     * InProgress locks the dialog. Success clears the task's vehicle field, refreshes both shared
     * lists and dismisses. Failure and Error show a message. A null value, as left by
     * clearTaskUpdateResult, is ignored.
     */
    private fun handleUploadCall(it: Result<ReconTaskQueryResult>?) {
        when (it) {
            is Result.InProgress -> {
                requireView().findViewById<TextView>(R.id.error_view).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(R.id.loading_progress).visibility = View.VISIBLE
                setClickable(false)
            }
            is Result.Success -> {
                reconTaskQueryResult.vehicle = null
                tasksListViewModel.refreshList()
                vehicleListViewModel.refreshList()
                dismiss()
            }
            is Result.Failure -> {
                showError(it.failureMessage)
            }
            is Result.Error -> {
                showError(it.exceptionMessage)
            }
            null -> {}
        }
    }

    /**
     * Undoes the InProgress state: hides the progress bar, shows the message or a generic error,
     * re-enables input and relabels the save button as retry.
     */
    private fun showError(error: String?) {
        requireView().findViewById<ProgressBar>(R.id.loading_progress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.error_view).text =
            error ?: getString(R.string.error)
        requireView().findViewById<TextView>(R.id.error_view).visibility = View.VISIBLE
        setClickable(true)
        requireView().findViewById<TextView>(R.id.save).text =
            getString(R.string.retry)
    }

    /**
     * Finds the item by group and item index in the current groups. The edit action opens the
     * editor with the total cost of the APPROVED items; the second action is a no-op here.
     */
    private fun displayOverflowLineItemDialog(groupPosition: Int, itemPosition: Int) {
        val lineItem =
            completeTaskViewModel.lineItemListLiveData.value?.get(groupPosition)?.item?.get(itemPosition)
        OverflowBottomSheetLineItems(
            TypeLineItem.LineItemCompleteTask, lineItem,
            { _ ->
                openEditLineItemDialog(
                    lineItem,
                    LineItemHelper.getTotalCostByTypeLineItemGroup(
                        completeTaskViewModel.lineItemListLiveData.value,
                        LineItemStatus.APPROVED
                    )
                )
            }, { _ ->
                // Do nothing
            }
        ).show(childFragmentManager, "OverflowBottomSheetLineItems")
    }

    /**
     * Shown on the parent fragment manager; the edited item comes back through lineItemEdited,
     * because this fragment is passed as the callback.
     */
    private fun openEditLineItemDialog(lineItem: LineItemQueryResult? = null, totalCost: Double) {
        AddOrEditLineItemDialogFragment.newInstance(
            this,
            lineItem,
            TypeLineItem.LineItemCompleteTask,
            reconTaskQueryResult,
            totalCost
        ).show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
    }

    /**
     * Adapter callback from the child list; opens the per-item menu.
     */
    override fun overflow(groupPosition: Int, itemPosition: Int) {
        displayOverflowLineItemDialog(groupPosition, itemPosition)
    }

    /**
     * Expanding or collapsing a group is handled in the view model, and the new groups come back
     * through lineItemListLiveData.
     */
    override fun onClickItem(position: Int) {
        completeTaskViewModel.collapseOrExpandedItem(position)
    }

    /**
     * Callback from the edit dialog; the view model takes the edited item.
     */
    override fun lineItemEdited(lineItem: LineItemQueryResult) {
        completeTaskViewModel.editLineItem(lineItem)
    }

    /**
     * Items with a pending patchOperation are patched first, with cost and note held in
     * CompleteTaskDataChange until the patch succeeds. With none, or with the flag off, completion
     * is sent directly. It always returns false.
     */
    override fun onSave(cost: Double?, description: String): Boolean {
        val updateLineItemsList =
            if (LaunchDarklyHelper.reconApprovalWorkflow)
                reconTaskQueryResult.lineItems?.items?.filter { it.patchOperation != null }
            else null

        if (!updateLineItemsList.isNullOrEmpty()
            && LaunchDarklyHelper.reconApprovalWorkflow
        ) {
            completeTaskViewModel.lineItemsPatchBeforeCompleteTask(
                updateLineItemsList,
                CompleteTaskDataChange(cost, description)
            )
        } else {
            vendorCompleteTask(cost, description)
        }
        return false
    }

    /**
     * Clears the previous result first so that only this request's outcome reaches
     * handleUploadCall. Line items are attached only under the approval workflow. A group-assigned
     * task with internal groups on is marked as completed by that dealer internal group.
     */
    private fun vendorCompleteTask(cost: Double?, description: String?) {
        tasksListViewModel.clearTaskUpdateResult()
        tasksListViewModel.vendorCompleteTask(
            reconTaskQueryResult.id,
            WorkDoneDto().apply {
                this.completedCost = cost
                this.completionNote = description
                lineItems =
                    if (LaunchDarklyHelper.reconApprovalWorkflow)
                        PlanHelper.createLineItemDtoListFromLineItemList(reconTaskQueryResult.lineItems)
                    else null
            }.also {
                if (reconTaskQueryResult.assignedToGroupId != null
                    && LaunchDarklyHelper.reconInternalGroups
                ) {
                    it.completedByGroupId = reconTaskQueryResult.assignedToGroupId
                    it.completedByGroupType = GroupType.DEALER_INTERNAL_GROUP
                }
            }
        )
    }

    /**
     * TAG is compared with this fragment's tag in bindDataForExpandCard; the two keys name the
     * arguments written by newInstance.
     */
    companion object {
        const val TAG = "CompleteTaskDialogFragment"
        const val KEY_RECON_TASK_QUERY_RESULT = "KEY_RECON_TASK_QUERY_RESULT"
        const val KEY_OPEN_FROM_VDP = "KEY_OPEN_FROM_VDP"

        @JvmStatic
        fun newInstance(
            reconTaskQueryResult: ReconTaskQueryResult, isOpenFromVDP: Boolean = false
        ): CompleteTaskDialogFragment {
            // The task is passed as a JSON string in the arguments, so it can be rebuilt when the
            // fragment is recreated; onActivityCreated parses it back.
            val json = GsonHelper.getGson().toJson(reconTaskQueryResult, ReconTaskQueryResult::class.java)
            return CompleteTaskDialogFragment()
                .apply {
                    val bundle = Bundle()
                    bundle.putString(KEY_RECON_TASK_QUERY_RESULT, json)
                    bundle.putBoolean(KEY_OPEN_FROM_VDP, isOpenFromVDP)
                    arguments = bundle
                }
        }
    }

    /**
     * Screen name reported for analytics.
     */
    override fun getAnalyticsScreenName(): String {
        return "CompleteTask"
    }
}
