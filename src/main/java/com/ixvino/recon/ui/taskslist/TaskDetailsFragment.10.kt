package com.ixvino.recon.ui.taskslist

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.LineItemHelper
import com.google.android.material.button.MaterialButton

class TaskDetailsFragment : BaseFragment(), OverflowBottomSheetTDP.Listener, EditCompletedTaskFragment.Callback,
    LineItemsAdapter.CallBack, LineItemChildrenAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback, View.OnClickListener {

    private val args: TaskDetailsFragmentArgs by navArgs()

    lateinit var taskDetailsViewModel: TaskDetailsViewModel

    lateinit var lineItemListViewModel: LineItemListViewModel

    private var updateLineItem = false

    override fun approveAllItem() {
        // Sums the cost of the NONE and PENDING groups; validateApproved checks the whole list
        // against this total.
        val totalCost =
            LineItemHelper.getTotalCostByTypeLineItemGroup(
                lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?,
                LineItemStatus.NONE
            ) + LineItemHelper.getTotalCostByTypeLineItemGroup(
                lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?,
                LineItemStatus.PENDING
            )

        // When validation is true, nothing is approved. Exceed flags are cleared on every
        // non-BOTTOM item in the NONE group, the error moves to the BOTTOM item, and a snackbar is
        // shown instead.
        if (LineItemHelper.validateApproved(
                lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?, totalCost
            )
        ) {
            lineItemListViewModel.findGroup(LineItemStatus.NONE)?.item?.forEach {
                if (it.status != LineItemStatus.BOTTOM && it.approvedExceed) {
                    // Only reached when the flag is true, so this always sets it to false.
                    it.approvedExceed = !it.approvedExceed!!
                }
            }

            lineItemListViewModel.findLineItemByGroup(LineItemStatus.NONE, LineItemStatus.BOTTOM)
                .let { lineItemExpense ->
                    lineItemListViewModel.updateLineItemError(lineItemExpense)
                }

            // This fragment is the snackbar's click listener, so its action is handled in onClick.
            showSnackbarCustom(requireView().findViewById<CoordinatorLayout>(R.id.snackbarLayout), this)
        } else {
            // Stale errors on the NONE items are cleared before everything is approved.
            lineItemListViewModel.resetError(lineItemListViewModel.findGroup(LineItemStatus.NONE)?.item)
            lineItemListViewModel.approvalAllItem()
        }
    }

    /**
     * Receives the snackbar action registered in approveAllItem; actionDismiss clears every exceed
     * flag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionDismiss -> lineItemListViewModel.resetApprovedExceedAll()
        }
    }

    override fun addLineItem() {
        startAddOrEditLineItem()
    }

    override fun overflow(groupPosition: Int, itemPosition: Int) {
        displayOverflowLineItemDialog(groupPosition, itemPosition)
    }

    override fun requestEstimate(groupPosition: Int, itemPosition: Int) {
        val lineItemRequestEstimate: LineItemQueryResult? =
            (lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?)?.let {
                it[groupPosition]?.item?.get(
                    itemPosition
                )
            }
        startAddOrEditLineItem(lineItemRequestEstimate)
    }

    private fun displayOverflowLineItemDialog(groupPosition: Int, itemPosition: Int) {
        val item =
            (lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?)?.let {
                it[groupPosition]?.item?.get(itemPosition)
            }

        // The title is built from the item picked when the sheet opens. The delete confirmation
        // shows that item's text.
        val title = getString(
            R.string.message_delete_line_item, item?.description, lineItemListViewModel.task.value?.reconTaskTypeName
        )

        OverflowBottomSheetLineItems(item = item, editCallback = {
            startAddOrEditLineItem(item)
        }, deleteCallback = { lineItem ->
            // Ask for confirmation before deleting the line item
            AlertDialog.Builder(requireContext())
                .setMessage(title)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    lineItemListViewModel.deleteLineItem(lineItem)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        ).show(childFragmentManager, "OverflowBottomSheetLineItems")
    }

    override fun lineItemEdited(lineItem: LineItemQueryResult) {
        // Editing an item that is not ESTIMATE_REQUESTED while the retry snackbar is shown drops
        // that item's exceed flag and hides the snackbar. This happens before the edit reaches the
        // view model.
        if (lineItem.status != LineItemStatus.ESTIMATE_REQUESTED && getRetrySnackbar()?.isShown == true && lineItem.approvedExceed) {
            lineItem.approvedExceed = !lineItem.approvedExceed!!
            getRetrySnackbar()?.dismiss()
        }

        lineItemListViewModel.editLineItem(lineItem)
    }

    override fun lineItemEditedAfterAdd(lineItem: LineItemQueryResult) {
        lineItemListViewModel.editLineItemAfterAdd(lineItem)
    }

    override fun lineItemAdded(lineItem: LineItemQueryResult) {
        // A new item changes the totals, so all exceed flags and the retry snackbar are cleared
        // first.
        lineItemListViewModel.resetApprovedExceedAll()
        if (getRetrySnackbar()?.isShown == true) {
            getRetrySnackbar()?.dismiss()
        }

        lineItemListViewModel.addLineItem(lineItem)
    }

    override fun onClickItem(position: Int) {
        lineItemListViewModel.collapseOrExpandedItem(position)
    }

    private fun updateTitleButton() {
        val task: ReconTaskQueryResult? = taskDetailsViewModel.task.value
        // Pending line item changes switch the buttons to Save/Discard and hide the assign button.
        // The buttons are re-enabled only when the task is PENDING.
        if (updateLineItem) {
            requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_decline).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_decline).text = getString(R.string.discard_changes)
            requireView().findViewById<MaterialButton>(R.id.button_complete).text = getString(R.string.save)
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE

            if (task?.status == ReconTaskStatus.PENDING) {
                if (!requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = true
                }

                if (!requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
                }
            }

            hideAssignButton()
        } else {
            // Only the labels are restored here; the buttons' visibility and enabled state are
            // left as they were.
            requireView().findViewById<MaterialButton>(R.id.button_decline).text = getString(R.string.decline)
            requireView().findViewById<MaterialButton>(R.id.button_complete).text = getString(R.string.complete)

            displayAssignButton()
        }
    }

    override fun getAnalyticsScreenName(): String {
        return "TDP"
    }

    companion object
}
