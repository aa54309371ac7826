package com.ixvino.recon.ui.lineitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy

import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.clone
import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder

import javax.inject.Inject

/**
 * The line items page of one task, opened from the vehicle details screen with the task as JSON.
 * Approve, decline, add, edit and delete are staged in the view model and sent together by Save;
 * Discard changes goes back to the items as last loaded. When isDialog is set, the page was opened
 * by the add dialog, and the task it carries already holds the new item as an unsaved change.
 */
class ReconLineItemFragment : BaseFragment(),
    LineItemChildrenAdapter.CallBack,
    LineItemsAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback,
    View.OnClickListener {

    @Inject
    lateinit var internalStorage: InternalStorage

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal lateinit var lineItemListViewModel: LineItemListViewModel

    private var vehicleDetailsViewModel: VehicleDetailsViewModel? = null

    private val args: ReconLineItemFragmentArgs by NavArgsLazy(
        ReconLineItemFragmentArgs::class,
        FragmentArgumentsProvider(this)
    )

    /**
     * Completed tasks are read-only; otherwise approvers get the VDP layout and everyone else TDP.
     */
    private val typeLineItem: LineItemHelper.TypeLineItem
        get() = if (lineItemListViewModel.task.value?.status == ReconTaskStatus.COMPLETED)
            LineItemHelper.TypeLineItem.LineItemTDPCompleted
        else
            LineItemHelper.lineItemTypeForNonApproveRole(internalStorage)

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recon_line_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment-scoped, so staged changes belong to this page only.
        lineItemListViewModel =
            ViewModelProvider(this, viewModelFactory).get(LineItemListViewModel::class.java)
        activity?.let {
            vehicleDetailsViewModel =
                ViewModelProvider(it, viewModelFactory).get(VehicleDetailsViewModel::class.java)
        }

        // The view model outlives a recreated view, so the task is bound only once.
        if (lineItemListViewModel.task.value == null) {
            args.task?.takeIf { it.isNotEmpty() }?.let {
                bindTask(
                    GsonBuilder().setLenient().create()
                        .fromJson(it, ReconTaskSimpleQueryResult::class.java)
                )
            }
        }
        lineItemListViewModel.task.value?.let {
            requireView().findViewById<TaskSummaryView>(R.id.task_summary).task = it
        }

        requireView().findViewById<MaterialButton>(R.id.addLineItem).setOnClickListener {
            startAddOrEditLineItem()
        }
        requireView().findViewById<MaterialButton>(R.id.button_save_line_items).setOnClickListener {
            lineItemListViewModel.lineItemResultValue?.items?.let {
                lineItemListViewModel.patchLineItems(it)
            }
        }
        requireView().findViewById<MaterialButton>(R.id.button_discard_line_items).setOnClickListener {
            lineItemListViewModel.discardChangeLineItem()
        }

        observeViewModel()
    }

    private fun bindTask(task: ReconTaskSimpleQueryResult) {
        lineItemListViewModel.task.value = task
        lineItemListViewModel.setTypeLineItem(typeLineItem)
        lineItemListViewModel.lineItemResultValue = lineItemListViewModel.cloneLineItem(task.lineItems)
        // An item the add dialog has just put in is the unsaved change, so discarding drops it.
        if (args.isDialog) {
            lineItemListViewModel.originalLineItems.removeAll { it.patchOperation == PatchOperation.ADD }
        }
        lineItemListViewModel.wapLineItemByGroup()

        // The task's copy may be older than the server's, so a stored task reloads its items,
        // except when the page holds a new item waiting to be saved.
        if (!args.isDialog) {
            task.id?.let { lineItemListViewModel.getLineItems(it.toString()) }
        }
    }

    private fun observeViewModel() {
        lineItemListViewModel.lineItemList.observe(viewLifecycleOwner, Observer {
            addViewLineItems(it)
        })

        lineItemListViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            showLoading(it)
        })

        lineItemListViewModel.updatingLineItemLiveData.observe(viewLifecycleOwner, Observer {
            // Save and Discard changes show only while something is unsaved.
            requireView().findViewById<LinearLayout>(R.id.line_item_button_section).isVisible = it
        })

        lineItemListViewModel.lineItemsResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> updateVehicleLineItems(result.data)
                is Result.Failure -> showSnackbar(
                    result.failureMessage ?: getString(R.string.failed_to_load),
                    getString(R.string.ok),
                    ObserveViewModelNoOp
                )
                is Result.Error -> showSnackbar(
                    result.exceptionMessage ?: getString(R.string.failed_to_load),
                    getString(R.string.ok),
                    ObserveViewModelNoOp
                )
                is Result.InProgress -> Unit
            }
        })

        lineItemListViewModel.patchLineItemResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.InProgress -> showLoading(true)
                is Result.Success -> {
                    showLoading(false)
                    // The saved items are reloaded, which clears the staged changes and updates
                    // the vehicle details screen.
                    lineItemListViewModel.task.value?.id?.let {
                        lineItemListViewModel.getLineItems(it.toString())
                    }
                }
                is Result.Failure -> {
                    showLoading(false)
                    result.failureMessage?.let {
                        showSnackbar(it, getString(R.string.ok), ObserveViewModelNoOp)
                    }
                }
                is Result.Error -> {
                    showLoading(false)
                    result.exceptionMessage?.let {
                        showSnackbar(it, getString(R.string.ok), ObserveViewModelNoOp)
                    }
                }
            }
        })
    }

    /**
     * Writes the loaded items onto the task held by the vehicle details screen.
     */
    private fun updateVehicleLineItems(lineItems: LineItemQueryResultListQueryResult) {
        LineItemHelper.updateLineItemToVehicleResult(
            lineItemListViewModel.cloneLineItem(lineItems),
            lineItemListViewModel.task.value?.id,
            vehicleDetailsViewModel?.vehicle?.value
        )
    }

    private fun addViewLineItems(data: List<LineItemGroups>) {
        // Items marked REMOVE stay in the view model until saved, but are not shown.
        data.forEach { lineItemGroup ->
            lineItemGroup.item = lineItemGroup.item?.filter { lineItem -> lineItem.patchOperation != PatchOperation.REMOVE }
                ?.let { ArrayList(it) }
                ?: arrayListOf()
        }
        val isReadOnlyTask = typeLineItem == LineItemHelper.TypeLineItem.LineItemTDPCompleted ||
            TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)
        val isEmpty = LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        requireView().findViewById<LinearLayout>(R.id.viewLineItemEmpty).isVisible = isEmpty
        requireView().findViewById<MaterialButton>(R.id.addLineItem).isVisible = !isReadOnlyTask
        requireView().findViewById<FrameLayout>(R.id.recon_line_items).isVisible = !isEmpty

        // typeLineItem goes in as a lambda, so the list reads it at bind time.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.recon_line_items,
                LineItemsFragment.newInstance({ typeLineItem }, data, this, this)
            ).commit()
    }

    private fun startAddOrEditLineItem(lineItem: LineItemQueryResult? = null) {
        lineItemListViewModel.task.value?.let {
            AddOrEditLineItemDialogFragment.newInstance(
                this,
                lineItem.clone(),
                LineItemHelper.lineItemTypeForNonApproveRole(internalStorage),
                TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(it),
                LineItemHelper.getTotalCostByTypeLineItemGroup(
                    lineItemListViewModel.lineItemList.value, LineItemStatus.APPROVED
                )
            ).show(parentFragmentManager, AddOrEditLineItemDialogFragment.TAG)
        }
    }

    private fun showLoading(isShow: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.loadingView).isVisible = isShow
    }

    override fun onClickItem(position: Int) {
        lineItemListViewModel.collapseOrExpandedItem(position)
    }

    override fun addLineItem() {
        startAddOrEditLineItem()
    }

    override fun requestEstimate(groupPosition: Int, itemPosition: Int) {
        startAddOrEditLineItem(lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition))
    }

    /**
     * An approval that would take the approved total over the limit is refused: the item is
     * flagged and the limit snackbar shown.
     */
    override fun approveItem(groupPosition: Int, itemPosition: Int) {
        lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition)?.let { lineItem ->
            if (lineItem.status != LineItemStatus.APPROVED &&
                LineItemHelper.validateApproved(lineItemListViewModel.lineItemList.value, lineItem.totalCost ?: 0.0)
            ) {
                lineItemListViewModel.updateLineItemError(lineItem)
                showSnackbarCustom(requireView().findViewById<CoordinatorLayout>(R.id.snackbarLayout), this)
            } else {
                lineItemListViewModel.approvalLineItem(groupPosition, itemPosition)
            }
        }
    }

    override fun declinedItem(groupPosition: Int, itemPosition: Int) {
        lineItemListViewModel.declinedLineItem(groupPosition, itemPosition)
    }

    override fun approveAllItem() {
        lineItemListViewModel.resetError(lineItemListViewModel.findGroup(LineItemStatus.NONE)?.item)
        lineItemListViewModel.approvalAllItem()
        // Items left waiting by the limit are flagged by the view model.
        if (lineItemListViewModel.findGroup(LineItemStatus.NONE)?.item?.any { it.approvedExceed == true } == true) {
            showSnackbarCustom(requireView().findViewById<CoordinatorLayout>(R.id.snackbarLayout), this)
        }
    }

    override fun overflow(groupPosition: Int, itemPosition: Int) {
        val lineItem = lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition) ?: return
        val deleteMessage = getString(
            R.string.message_delete_line_item,
            lineItem.description,
            lineItemListViewModel.task.value?.reconTaskTypeName
        )
        val deleteAction = DeleteOverflowLineItemAction(this, deleteMessage)
        OverflowBottomSheetLineItems(
            typeLineItem,
            lineItem,
            editLineItem = { startAddOrEditLineItem(it) },
            deleteLineItem = { it?.let(deleteAction) }
        ).show(childFragmentManager, OverflowBottomSheetLineItems.TAG)
    }

    /**
     * The limit snackbar's dismiss action clears every limit flag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionDismiss -> lineItemListViewModel.resetApprovedExceedAll()
        }
    }

    override fun lineItemAdded(lineItem: LineItemQueryResult) {
        lineItemListViewModel.resetApprovedExceedAll()
        lineItemListViewModel.addLineItem(lineItem)
    }

    override fun lineItemEdited(lineItem: LineItemQueryResult) {
        lineItemListViewModel.editLineItem(lineItem)
    }

    override fun lineItemEditedAfterAdd(lineItem: LineItemQueryResult) {
        lineItemListViewModel.editLineItemAfterAdd(lineItem)
    }

    override val analyticsScreenName: String
        get() = "ReconLineItems"
}
