package com.ixvino.recon.ui.taskslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.TouchableMapView
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.google.android.material.button.MaterialButton

class TaskDetailsFragment :
        BaseFragment(),
        OverflowBottomSheetTDP.Listener,
        EditCompletedTaskFragment.Callback,
        LineItemsAdapter.CallBack,
        LineItemChildrenAdapter.CallBack,
        AddOrEditLineItemDialogFragment.Callback,
        View.OnClickListener {

    private lateinit var commentsViewModel: CommentsViewModel

    internal lateinit var taskDetailsViewModel: TaskDetailsViewModel
    internal lateinit var lineItemListViewModel: LineItemListViewModel

    private fun checkAndDisplayLayoutSection() {
        val declineBtn = requireView().findViewById<MaterialButton>(R.id.button_decline)
        val completedBtn = requireView().findViewById<MaterialButton>(R.id.button_complete)
        val assignBtn = requireView().findViewById<MaterialButton>(R.id.button_assign)
        val assignToMeBtn = requireView().findViewById<MaterialButton>(R.id.button_assign_to_me)
        val buttonSection = requireView().findViewById<ConstraintLayout>(R.id.button_section)
        // The section is only ever hidden here; checkAndVisibleSectionLayout is what shows it
        // again.
        if (declineBtn.visibility != View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility != View.VISIBLE
        ) {
            buttonSection.visibility = View.GONE
        }
        if (declineBtn.visibility != View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility == View.VISIBLE
        ) {
            // A lone assign-to-me button gets weight 1 so it fills the row. The weight is set only
            // when the parent gives LinearLayout params.
            val layoutParams = assignToMeBtn.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.weight = 1f
            }
            // Reassigning the params makes the changed weight take effect.
            assignToMeBtn.layoutParams = layoutParams
        }
        // With only decline and assign shown, assign gets the filled style
        if (declineBtn.visibility == View.VISIBLE &&
                assignBtn.visibility == View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility != View.VISIBLE
        ) {
            assignBtn.setTextColor(Color.WHITE)
            assignBtn.strokeColor = ColorStateList.valueOf(Color.WHITE)
            assignBtn.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.button_disable)
        } else {
            assignBtn.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.button_disable))
            assignBtn.strokeColor =
                    ContextCompat.getColorStateList(requireContext(), R.color.button_disable)
            assignBtn.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    private fun checkAndVisibleSectionLayout() {
        val declineBtn = requireView().findViewById<MaterialButton>(R.id.button_decline)
        val completedBtn = requireView().findViewById<MaterialButton>(R.id.button_complete)
        val assignBtn = requireView().findViewById<MaterialButton>(R.id.button_assign)
        val assignToMeBtn = requireView().findViewById<MaterialButton>(R.id.button_assign_to_me)
        if (declineBtn.visibility != View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility != View.VISIBLE
        ) {
            return
        }
        // The section is made visible only on a later pass of the message queue, never hidden
        // here. The inner requireView() throws if the view is gone before the runnable runs.
        requireView().findViewById<ConstraintLayout>(R.id.button_section).post {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility =
                    View.VISIBLE
        }
    }

    private fun startAddComment() {
        // Does nothing if the fragment is detached or the task has not loaded yet.
        context?.also { context ->
            taskDetailsViewModel.task.value?.also {
                val direction =
                        TaskDetailsFragmentDirections.actionTaskDetailsFragmentToCommentsListFragment(
                                it.vehicleId.toString(),
                                it.id.toString(),
                                it.vehicle.vin,
                                it.vehicle.stockNumber,
                                VehicleTextHelper.getYearMakeModelOnlyAsString(it.vehicle).toString(),
                                VehicleTextHelper.getOdometerTextShort(context, it.vehicle).toString(),
                                false,
                                it.reconTaskTypeName
                        )
                findNavController().navigate(direction)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // By onDestroy the view may already be destroyed, so this uses a null-safe lookup instead
        // of requireView().
        view?.findViewById<TouchableMapView>(R.id.map_view)?.onDestroy()
    }

    fun onRefresh() {
        // Clears the cached comments so the old list is not kept across the refresh.
        commentsViewModel.commentsList.value = null
        taskDetailsViewModel.refresh()
        refreshDocument()
    }

    private fun refreshDocument() {
        taskDetailsViewModel.task.value?.also {
            // The cached documents are dropped before the fetch. Nothing is fetched while the task
            // is still null.
            it.documentList = null
            getDocumentByTask(it)
        }
    }

    override fun declinedItem(groupPosition: Int, itemPosition: Int) {
        lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition)?.also { lineItemResult ->
            if (lineItemResult.approvedExceed) {
                getRetrySnackbar()?.also { snackbar ->
                    if (!snackbar.isShown) return@also
                    // The guard above means the flag is true here, so this toggle always sets it
                    // to false.
                    lineItemResult.approvedExceed = !lineItemResult.approvedExceed
                    getRetrySnackbar()?.dismiss()
                }
            }
        }
        // The decline runs whether or not the exceed flag was handled.
        lineItemListViewModel.declinedLineItem(groupPosition, itemPosition)
    }

    override fun approveItem(groupPosition: Int, itemPosition: Int) {
        lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition)?.also { lineItemResult ->
            val isApprovedStatus = lineItemResult.status == LineItemStatus.APPROVED
            // If validateApproved returns true for an item not yet approved, the approval is
            // refused. The item is marked with an error and a snackbar is shown instead.
            if (!isApprovedStatus &&
                            LineItemHelper.validateApproved(
                                    lineItemListViewModel.lineItemList.value,
                                    lineItemResult.totalCost
                            )
            ) {
                val lineItemList = lineItemListViewModel.lineItemList.value
                val currentPosition = lineItemList?.getOrNull(groupPosition)
                val previousPosition =
                        lineItemListViewModel.findLineItemByGroup(
                                LineItemStatus.NONE,
                                LineItemStatus.BOTTOM
                        )
                // When the current group is NONE, the exceed flag on the item found across the
                // NONE and BOTTOM groups is cleared before this item is marked.
                if (currentPosition?.typeGroup == LineItemStatus.NONE &&
                                previousPosition?.approvedExceed == true
                ) {
                    previousPosition.approvedExceed = !previousPosition.approvedExceed
                }
                lineItemListViewModel.updateLineItemError(lineItemResult)
                val snackLayout: CoordinatorLayout = requireView().findViewById(R.id.snackbarLayout)
                showSnackbarCustom(snackLayout, this@TaskDetailsFragment)
                // Skips approvalLineItem, so the status stays unchanged.
                return@also
            }
            if (lineItemResult.approvedExceed) {
                // Guarded by the check above, this toggle always clears the flag before approving.
                lineItemResult.approvedExceed = !lineItemResult.approvedExceed
            }
            lineItemListViewModel.approvalLineItem(groupPosition, itemPosition)
        }
    }

}
