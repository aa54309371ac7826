/*
 * Edits a task that is already completed: a dialog shows the task's details in an expandable card
 * and lets the user change the final cost and completion note. When the approval-workflow flag is
 * on, it also lists the task's line items by group in a child fragment. All data lives in the
 * activity-scoped EditTaskViewModel: onActivityCreated gets the view model, binds the card from
 * editingTaskWithGroups, loads line items from the arguments, then observes LiveData. Adapter and
 * dialog callbacks send taps, overflow actions and edits back into the view model, and onSave
 * writes the edits onto the shared task and passes it, with the editing group, to the Callback.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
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
import com.ixvino.recon.util.LineItemHelper.TypeLineItem
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.haveApprovedLineItem
import com.google.android.material.button.MaterialButton
import java.util.UUID
import javax.inject.Inject

/**
 * The callback arrives through the constructor, not the arguments, so it may be null; edits are
 * then saved onto the task but reported to no one.
 */
class EditCompletedTaskFragmentGroups(private val callback: Callback? = null) : BaseTaskDialogFragment(),
    LineItemChildrenAdapter.CallBack, LineItemsAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback {

    companion object {
        /**
         * Key under which newInstance serializes the line item list; getDataAndBindLineItem reads
         * it back.
         */
        private const val LINE_ITEM_DATA = "LineItemData"

        /**
         * The bundle is attached before it is filled; this works because the fragment keeps a
         * reference to the same Bundle object.
         */
        fun newInstance(
            callback: Callback,
            lineItemsResult: LineItemQueryResultListQueryResult
        ): EditCompletedTaskFragmentGroups {
            val args = Bundle()
            val fragment = EditCompletedTaskFragmentGroups(callback)
            fragment.arguments = args

            args.putSerializable(LINE_ITEM_DATA, lineItemsResult)

            return fragment
        }

        const val TAG = "EditCompletedTaskFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Called by AddOrEditLineItemDialogFragment, which receives this fragment as its callback in
     * openEditLineItemDialog.
     */
    override fun lineItemEdited(lineItem: LineItemQueryResult) {
        editTaskViewModel.editLineItem(lineItem)
    }

    /**
     * Scoped to the activity, so it is the same instance that any other fragment of that activity
     * gets from this factory.
     */
    private lateinit var editTaskViewModel: EditTaskViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_task_dialog_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            editTaskViewModel =
                ViewModelProvider(it, viewModelFactory).get(EditTaskViewModel::class.java)
        }

        // The view model must be assigned before this block and the two calls below, since all of
        // them read it.
        context?.let { context ->
            editTaskViewModel.editingTaskWithGroups?.let { bindDataForExpandCard(context, it) }
        }
        // Runs before observeViewModel, so lineItemResult is set and grouped before the observers
        // are attached; LiveData still delivers its latest value on the first observe.
        getDataAndBindLineItem()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The line item observer exists only with the approval-workflow flag on; initDataLineItems
        // checks the flag again.
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            editTaskViewModel.lineItemListLiveData.observe(viewLifecycleOwner, Observer {
                initDataLineItems(it)
            })
        }
        editTaskViewModel.updateFinaCostLiveData.observe(viewLifecycleOwner,Observer {
            setCost(it)
        })

        // On Error or Failure an empty metrics object is displayed, so the field is still filled
        // in; any other result state changes nothing.
        editTaskViewModel.pendingApprovalTimeResult.observe(viewLifecycleOwner, Observer {
            when(it) {
                is Result.Error,
                is Result.Failure -> {
                    val timeInApprovalMetrics = TimeInApprovalMetricsQueryResult()
                    TaskHelper.displayPendingApproveTime(timeInApprovalMetrics, requireView().findViewById<TextView>(R.id.pending_approval_time), requireContext())
                }
                is Result.Success -> {
                    TaskHelper.displayPendingApproveTime(it.data, requireView().findViewById<TextView>(R.id.pending_approval_time), requireContext())
                }
                else -> {}
            }
        })
    }

    override fun getTitle() = getString(R.string.edit_completed_task)

    override fun getCostName() = getString(R.string.final_cost_complete_task)

    override fun getCostExceedsError() = getString(R.string.final_cost_can_not_exceed_max_amount)

    override fun getDescriptionName() = getString(R.string.completion_note_title)

    override fun getDescriptionHint() = getString(R.string.completion_note_hint)

    /**
     * Mutates the task held by the view model in place and hands it over with lineItemResult
     * attached. If no task is being edited nothing happens, and a task without an editing group
     * throws. Returns true in every case.
     */
    override fun onSave(cost: Double?, description: String): Boolean {

        editTaskViewModel.editingTaskWithGroups?.let {
            it.updatedTask = true
            it.completedCost = cost
            it.completionNote = description
            it.lineItems = editTaskViewModel.lineItemResult

                callback?.taskEdited(
                    it,
                    editTaskViewModel.editingGroup ?: throw NullPointerException()
                )
        }

        return true
    }

    private fun bindDataForExpandCard(context: Context, task: ReconTaskSimpleQueryResult) {

        //fetch data
        if (LaunchDarklyHelper.reconApproveTime)
            // dealerId becomes null when absent; a value that is not a valid UUID makes
            // UUID.fromString throw.
            editTaskViewModel.metricsGetTimeInApproval(internalStorage.dealerId?.let { UUID.fromString(it) }, task.id)

        //setup view
        requireView().findViewById<TextView>(R.id.task_type_name_expand).text = task.reconTaskTypeName

        // secondsInTask is in seconds and is scaled to milliseconds, e.g. 90000 becomes
        // 90,000,000. Null or zero shows a dash instead.
        requireView().findViewById<TextView>(R.id.completed_on_expand).text = if (task.secondsInTask != null && task.secondsInTask != 0)
            VehicleTextHelper.getDaysAndHours(context.resources, task.secondsInTask?.toLong()?.times(1_000), false, true)
        else
            context.getString(R.string.mdash)

        if (LaunchDarklyHelper.reconInternalGroups) {
            // An empty builder is used when no assignment text can be built, which clears the
            // field rather than leaving old text.
            val assignedTo = TaskHelper.getAssignText(context, task) ?: SpannableStringBuilder()
            requireView().findViewById<TextView>(R.id.assigned_to_expand).text = assignedTo
        } else {
            requireView().findViewById<TextView>(R.id.assigned_to_expand).text = task.assignedToName
        }
        requireView().findViewById<TextView>(R.id.estimated_cost_expand).text =
            VehicleTextHelper.getEstimatedCostText(context, task.estimatedCost)
        val isPassThroughEnabled = LaunchDarklyHelper.passThroughFlag
        // The badge shows only when the flag and the task's passThrough are both true; null in
        // either counts as false.
        requireView().findViewById<TextView>(R.id.task_pass_through_expand).visibility =
            if(isPassThroughEnabled == true && task.passThrough == true) View.VISIBLE else View.GONE

        setCost(task.completedCost)
        setDescription(task.completionNote)

        // displayTimeInTask needs the full task query type, so a clone is built from the simple
        // result.
        val reconTaskQueryResult =
            TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)

        TaskHelper.displayTimeInTask(
            reconTaskQueryResult,
            null,
            requireView().findViewById(R.id.threshold_time_expand),
            context
        )

        val btnStatusTag = requireView().findViewById<MaterialButton>(R.id.status_tag_expand)
        btnStatusTag.visibility = View.GONE
    }

    /**
     * Called on every emission of lineItemListLiveData. Each call replaces whatever fragment is in
     * layoutLineItem, so repeated updates do not stack fragments. An empty list or a disabled flag
     * hides the group and adds nothing.
     */
    private fun initDataLineItems(lineItemList: List<LineItemGroups>) {

        val layoutLineItem = requireView().findViewById<LinearLayout>(R.id.lineItemGroup)
        layoutLineItem.visibility =
            if (lineItemList.isNullOrEmpty() || !LaunchDarklyHelper.reconApprovalWorkflow) View.GONE else View.VISIBLE

        if (layoutLineItem.visibility == View.GONE) return

        val lineItemsFragment: Fragment =
            LineItemsFragment.newInstance(
                { LineItemHelper.TypeLineItem.LineItemEditCompletedTask },
                lineItemList,
                this,
                this
            )
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.layoutLineItem, lineItemsFragment)
        fragmentTransaction.commit()
    }

    private fun displayOverflowLineItemDialog(groupPosition: Int, itemPosition: Int) {
        // Each lookup level is null-safe but not index-safe. A missing list or group yields null,
        // and the sheet is still shown with a null item.
        val lineItemQueryResult = editTaskViewModel.lineItemListLiveData.value
            ?.get(groupPosition)?.item?.get(itemPosition)?.let {
                it
        }

        // The edit action passes the total cost of APPROVED items across all groups; the second
        // action does nothing.
        val overflowBottomSheetLineItems =
            OverflowBottomSheetLineItems(TypeLineItem.LineItemEditCompletedTask,
                lineItemQueryResult, {openEditLineItemDialog(
                    lineItemQueryResult,LineItemHelper.getTotalCostByTypeLineItemGroup(editTaskViewModel.lineItemListLiveData.value, LineItemStatus.APPROVED))}, {})
        overflowBottomSheetLineItems.show(
            childFragmentManager,
            "OverflowBottomSheetLineItems"
        )
    }

    /**
     * Does nothing when no task is being edited. The dialog is shown on the parent manager and
     * reports back through lineItemEdited.
     */
    private fun openEditLineItemDialog(lineItem: LineItemQueryResult? = null, totalCost: Double) {

        editTaskViewModel.editingTaskWithGroups?.let { task ->
            val lineItemDialog = AddOrEditLineItemDialogFragment.newInstance(
                this,
                lineItem,
                TypeLineItem.LineItemEditCompletedTask,
                TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task),
                totalCost
            )
            lineItemDialog.show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
        }
    }

    /**
     * Invoked by the line item adapters with the group and item indices of the tapped overflow
     * button.
     */
    override fun overflow(groupPosition: Int, itemPosition: Int) {
        displayOverflowLineItemDialog(groupPosition, itemPosition)

    }

    /**
     * Toggles the group at this position between collapsed and expanded in the view model.
     */
    override fun onClickItem(position: Int) {
        editTaskViewModel.collapseOrExpandedItem(position)
    }

    /**
     * Loads the list passed to newInstance into the view model, sets whether the cost field can be
     * edited, then groups the items for display.
     */
    private fun getDataAndBindLineItem() {
        //show data lineItem:
        //if have lineItem -> add into local lineItemList
        if (!LaunchDarklyHelper.reconApprovalWorkflow) return
        arguments?.getSerializable(LINE_ITEM_DATA)?.let {
            editTaskViewModel.lineItemResult = it as LineItemQueryResultListQueryResult
        }
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            val costEditText = requireView().findViewById<EditText>(R.id.cost)
            // Cost stays editable only when a line item result exists and none of its items is
            // approved. With an approved item the field is disabled, and with no result it is
            // disabled too.
            val finalCostEnableByLineItem = editTaskViewModel.lineItemResult?.let { !it.haveApprovedLineItem()} ?: false
            costEditText.isEnabled = finalCostEnableByLineItem
            editTaskViewModel.wapLineItemByGroup()
        }
    }

    override fun getAnalyticsScreenName(): String? {
        return "EditCompletedTask"
    }

    /**
     * Receives the task after onSave has updated it, together with the group currently being
     * edited.
     */
    interface Callback {
        fun taskEdited(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
    }
}
