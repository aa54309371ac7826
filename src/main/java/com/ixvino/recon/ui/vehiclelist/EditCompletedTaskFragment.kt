/*
 * Provides the dialog for editing an already completed task: it shows the task's details in an
 * expandable card, lets the user change the final cost and completion note and, when the
 * approval-workflow flag is on, shows grouped line items in a child fragment. onActivityCreated
 * takes the EditTaskViewModel from the host activity's scope, binds the card and then loads line
 * items from the arguments into that view model. Observers registered last then turn view-model
 * LiveData into UI: grouped line items, a computed cost and pending-approval time. Line-item edits
 * go through an overflow sheet and the add/edit dialog, then back into the view model. On save,
 * cost, note and line items are written into the view model's editing task, which is handed to the
 * callback.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseTaskDialogFragment
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.lineitems.LineItemsFragment
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.extensions.haveApprovedLineItem
import java.util.UUID
import javax.inject.Inject

/**
 * Receives clicks from both line-item adapters and edits from the line-item dialog; when the
 * optional callback is null, saving still succeeds but reports nothing.
 */
class EditCompletedTaskFragment(private val callback: Callback? = null) :
    BaseTaskDialogFragment(), LineItemChildrenAdapter.CallBack, LineItemsAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback {

    /**
     * Scoped to the host activity, so the task being edited and the line-item state are shared
     * with it; it must be assigned before any other method here reads it.
     */
    private lateinit var editTaskViewModel: EditTaskViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var internalStorage: InternalStorage

    interface Callback {
        /**
         * Receives the same task object the view model holds, after cost, note and line items have
         * been written into it.
         */
        fun taskEdited(task: ReconTaskQueryResult)
    }
    companion object {
        /**
         * Bundle key for the serialized line-item query result, read back in
         * getDataAndBindLineItem.
         */
        private const val LINE_ITEM_DATA = "LineItemData"
        const val TAG = "EditCompletedTaskFragment"
        /**
         * The callback goes to the constructor rather than the bundle, so only the line-item
         * result is kept in arguments.
         */
        fun newInstance(
            callback: Callback,
            lineItemsResult: LineItemQueryResultListQueryResult
        ): EditCompletedTaskFragment {
            val args = Bundle()
            val fragment = EditCompletedTaskFragment(callback)
            fragment.arguments = args
            // Filling the bundle after assigning it still works, because arguments refers to the
            // same Bundle object.
            args.putSerializable(LINE_ITEM_DATA, lineItemsResult)
            return fragment
        }
    }

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_dialog_fragment, container, false)
    }

    /**
     * Order matters: the view model is obtained before the card binding and line-item loading,
     * since both read editingTask and lineItemResult, and the observers are registered only
     * afterwards.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            editTaskViewModel =
                ViewModelProvider(it, viewModelFactory).get(EditTaskViewModel::class.java)

        }
        // for Bind data For Expand Card
        context?.let { context ->
            editTaskViewModel.editingTask?.let { bindDataForExpandCard(context, it) }
        }
        getDataAndBindLineItem()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Without the workflow flag the grouped list is never observed, so the line-item section
        // stays unpopulated.
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            editTaskViewModel.lineItemListLiveData.observe(viewLifecycleOwner, Observer {
                initDataLineItems(it)
            })
        }
        // Delivers the total produced by calculateTotalCostByLineItemList, which arrives later
        // than the synchronous completedCost path.
        editTaskViewModel.updateFinaCostLiveData.observe(viewLifecycleOwner, Observer {
            setCost(it)
        })
        // Error and Failure are rendered with an empty metrics object, so the field is still
        // filled; any other Result leaves it unchanged.
        editTaskViewModel.pendingApprovalTimeResult.observe(viewLifecycleOwner, Observer { response ->
            when(response){
                is Result.Error, is Result.Failure -> {
                    //api failure
                    val timeInApprovalMetricsQueryResult = TimeInApprovalMetricsQueryResult()
                    val tvPendingApprovalTime: TextView =
                        requireView().findViewById(R.id.pending_approval_time)
                    TaskHelper.displayPendingApproveTime(timeInApprovalMetricsQueryResult, tvPendingApprovalTime, requireContext())
                }
                is Result.Success -> {
                    // Update UI with success onData
                    val timeInApprovalMetricsQueryResult = response.data
                    val tvPendingApprovalTime: TextView =
                        requireView().findViewById(R.id.pending_approval_time)
                    TaskHelper.displayPendingApproveTime(timeInApprovalMetricsQueryResult, tvPendingApprovalTime, requireContext())
                }
                else -> {}
            }
        })
    }

    /**
     * Chooses the cost source: with the flag on and at least one approved line item, the total is
     * computed in the view model and arrives through updateFinaCostLiveData; otherwise the task's
     * stored completedCost is shown at once.
     */
    private fun updateTaskCost() {
        editTaskViewModel.editingTask?.also { task ->
            if (LaunchDarklyHelper.reconApprovalWorkflow && task.lineItems.haveApprovedLineItem()) {
                editTaskViewModel.calculateTotalCostByLineItemList()
            } else {
                setCost(task.completedCost)
            }
        }
    }

    /**
     * Each emission replaces the child fragment inside lineItemGroup, so repeated updates do not
     * stack; an empty list hides the container and skips the cost recalculation.
     */
    private fun initDataLineItems(data: List<LineItemGroups>) {
        val lineItemGroup: LinearLayout = requireView().findViewById(R.id.lineItemGroup)
        lineItemGroup.visibility =
            if (data.isNotEmpty() && LaunchDarklyHelper.reconApprovalWorkflow) View.VISIBLE else View.GONE
        if (lineItemGroup.visibility == View.VISIBLE) {
            // The lambda supplies the screen type, and this fragment serves as both adapter
            // callbacks.
            val fragment = LineItemsFragment.newInstance({
                LineItemHelper.TypeLineItem.LineItemEditCompletedTaskFromTaskScreen
            }, data, this, this)

            childFragmentManager.beginTransaction()
                .replace(R.id.lineItemGroup, fragment)
                .commit()
            // Line items may have changed approval state, so the displayed cost is recomputed.
            updateTaskCost()
        }
    }

    override fun getTitle(): String {
        return getString(R.string.edit_completed_task)
    }

    override fun getCostName(): String {
        return getString(R.string.final_cost_complete_task)
    }

    override fun getCostExceedsError(): String {
        return getString(R.string.final_cost_can_not_exceed_max_amount)
    }

    override fun getDescriptionName(): String {
        return getString(R.string.completion_note_title)
    }

    override fun getDescriptionHint(): String {
        return getString(R.string.completion_note_hint)
    }

    /**
     * Mutates the editing task in place and always returns true, even when editingTask is null and
     * nothing is reported.
     */
    override fun onSave(cost: Double?, description: String): Boolean {
        editTaskViewModel.editingTask?.let {
            it.completedCost = cost
            it.completionNote = description
            it.lineItems = editTaskViewModel.lineItemResult
            callback?.taskEdited(it)
        }
        return true
    }

    /**
     * Bind Data for Expand Card
     */
    private fun bindDataForExpandCard(context: Context, taskInput: ReconTaskQueryResult) {
        // Pending Approval Time
        if(LaunchDarklyHelper.reconApproveTime) {
            // A missing dealer id yields a null UUID; a stored id that is not in UUID form makes
            // UUID.fromString throw.
            val dealerId = internalStorage.dealerId?.let { UUID.fromString(it) }
            editTaskViewModel.metricsGetTimeInApproval(dealerId, taskInput.id)
        }

        val tvTaskTypeNameExpand: TextView = requireView().findViewById(R.id.task_type_name_expand)
        tvTaskTypeNameExpand.text = taskInput.reconTaskTypeName

        val tvEstimatedCostExpand: TextView = requireView().findViewById(R.id.completed_on_expand)
        // A null or zero secondsInTask shows a dash; otherwise seconds become milliseconds, e.g.
        // 7200 becomes 7,200,000, before formatting.
        val completedOnText = if (taskInput.secondsInTask == null || taskInput.secondsInTask == 0) context.getString(R.string.mdash) else VehicleTextHelper.getDaysAndHours(
            context.resources,
            taskInput.secondsInTask?.toLong()?.times(1000),
            false,
            true
        )
        tvEstimatedCostExpand.text = completedOnText

        if (LaunchDarklyHelper.reconInternalGroups) {
            // With internal groups enabled the assignee text comes from TaskHelper, falling back
            // to an empty builder; otherwise the plain assignee name is shown.
            val assignedTo = TaskHelper.getAssignText(context, taskInput)?: SpannableStringBuilder()

            val tvAssignedToExpand: TextView = requireView().findViewById(R.id.assigned_to_expand)
            tvAssignedToExpand.text = assignedTo
        } else {
            val tvAssignedToExpand: TextView = requireView().findViewById(R.id.assigned_to_expand)
            tvAssignedToExpand.text = taskInput.assignedToName
        }
        val tvEstimatedCostExpand1: TextView = requireView().findViewById(R.id.estimated_cost_expand)
        tvEstimatedCostExpand1.text =
            VehicleTextHelper.getEstimatedCostText(context, taskInput.estimatedCost)
        // Cost may be set here directly or later by the observer, depending on updateTaskCost's
        // branch.
        updateTaskCost()
        setDescription(taskInput.completionNote)
        // A pill indicating whether a task is a pass through.
        val tvPassThrough: TextView = requireView().findViewById(R.id.task_pass_through_expand)
        // The pass-through pill is always hidden on this screen.
        tvPassThrough.visibility = View.GONE
        // Render Threshold Time
        val tvThresholdTime: TextView = requireView().findViewById<TextView>(R.id.threshold_time_expand)
        TaskHelper.displayTimeInTask(taskInput, null,  tvThresholdTime, context)
    }

    override fun onClickItem(position: Int) {
        // The view model toggles the group, and the changed list reaches initDataLineItems through
        // the observer.
        editTaskViewModel.collapseOrExpandedItem(position)
    }

    override fun lineItemEdited(lineItem: LineItemQueryResult) {
        // Called by AddOrEditLineItemDialogFragment when the user confirms a line-item edit.
        editTaskViewModel.editLineItem(lineItem)
    }

    /**
     * Does nothing when the flag is off, leaving lineItemResult as the view model already had it.
     */
    private fun getDataAndBindLineItem() {
        if (!LaunchDarklyHelper.reconApprovalWorkflow) return
        arguments?.getSerializable(LINE_ITEM_DATA)?.let {
            editTaskViewModel.lineItemResult = it as LineItemQueryResultListQueryResult
        }

        // Allow entering cost if it is line item group NonApprove
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            val cost: EditText = requireView().findViewById(R.id.cost)
            // The cost field is editable only when line items are loaded and none is approved; a
            // null result disables it.
            cost.isEnabled = editTaskViewModel.lineItemResult?.let { !it.haveApprovedLineItem() } ?: false
            // The grouped result is published on lineItemListLiveData, which the later observer
            // picks up.
            editTaskViewModel.wapLineItemByGroup()
        }
    }

    override fun overflow(groupPosition: Int, itemPosition: Int) {
        displayOverflowLineItemDialog(groupPosition, itemPosition)
    }

    private fun displayOverflowLineItemDialog(groupPosition: Int, itemPosition: Int) {
        // Safe calls mean a missing list or group yields a null lineItem, and the sheet is still
        // shown with it.
        val lineItem = editTaskViewModel.lineItemListLiveData.value?.get(groupPosition)?.item?.get(itemPosition)
        OverflowBottomSheetLineItems(
            LineItemHelper.TypeLineItem.LineItemEditCompletedTask,
            lineItem,
            editLineItem = {
                openEditLineItemDialog(lineItem, LineItemHelper.getTotalCostByTypeLineItemGroup(editTaskViewModel.lineItemListLiveData.value, LineItemStatus.APPROVED))
            },
            deleteLineItem = {
            }
        ).show(childFragmentManager, "OverflowBottomSheetLineItems")
    }

    /**
     * Passes the result of clone() rather than editingTask itself, and shows nothing when
     * editingTask is null; the dialog uses parentFragmentManager, unlike the overflow sheet.
     */
    private fun openEditLineItemDialog(lineItem: LineItemQueryResult? = null, totalCostApproved: Double) {
        editTaskViewModel.editingTask?.apply {
            val  taskInput = clone()
            AddOrEditLineItemDialogFragment.newInstance(
                callback = this@EditCompletedTaskFragment,
                editingLineItem = lineItem,
                typeScreen = LineItemHelper.TypeLineItem.LineItemEditCompletedTask,
                task = taskInput,
                totalCost = totalCostApproved
            ).show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
        }
    }
    /**
     * Fixed screen name reported to analytics for this dialog.
     */
    override fun getAnalyticsScreenName(): String {
        return "EditCompletedTask"
    }
}
