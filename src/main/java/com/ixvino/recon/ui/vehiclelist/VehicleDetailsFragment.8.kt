package com.ixvino.recon.ui.vehiclelist

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.TouchableMapView
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.util.VehicleTextHelper

class VehicleDetailsFragment : BaseFragment(),
    ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback,
    OverflowBottomSheetVDP.Listener,
    EditCompletedTaskFragmentGroups.Callback,
    AddOrEditTaskDialogFragmentGroups.Callback {

    companion object

    private var isExpand = false

    internal lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    private val args: VehicleDetailsFragmentArgs by navArgs()

    override fun onCollapseClick(task: ReconTaskSimpleQueryResult, position: Int) {
        // Toggle every task of the first group that holds the clicked task
        run breaking@{
            vehicleDetailsViewModel.vehicle.value?.reconPlan?.reconTaskGroups?.items?.forEach { group ->
                val groupContain = group.reconTasks?.items?.contains(task) == true
                if (groupContain) {
                    group.reconTasks?.items?.forEach { task ->
                        task.expand = !task.expand
                    }
                    // Leaves only the run block, so only the first group holding the task is
                    // toggled and the status check and repost below still run.
                    return@breaking
                }
            }
        }
        checkStatusExpandAll()
        // The expand flags were changed in place, so reposting the same object is what makes
        // observers redraw the list.
        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
    }


    private fun checkStatusExpandAll() {
        var totalTasks = 0
        var collapseTasks = 0
        var expandTasks = 0
        // After a pause, the clone saved in onPause is counted instead of the live vehicle.
        val vehicleData = if (vehicleDetailsViewModel.backupVehicle != null) {
            vehicleDetailsViewModel.backupVehicle!!
        } else {
            vehicleDetailsViewModel.vehicle.value ?: VehicleQueryResult()
        }
        vehicleData.reconPlan?.reconTaskGroups?.items?.forEach { group ->
            group?.reconTasks?.items?.forEach { task ->
                totalTasks++
                if (task.expand) {
                    expandTasks++
                } else {
                    collapseTasks++
                }
            }
        }
        // A started plan forces the label to expand-all once and then clears the flag.
        if (vehicleDetailsViewModel.isStartPlan) {
            isExpand = false
            vehicleDetailsViewModel.isStartPlan = isExpand
            requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                getText(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
        } else if (expandTasks == totalTasks) {
            isExpand = true
            requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                getString(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
        } else if (collapseTasks == totalTasks) {
            isExpand = false
            requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                getString(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
        }
    }


    override fun onResume() {
        super.onResume()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onResume()
        // Posts the bottom update only once per resume; onPause clears the flag and posts again.
        if (!vehicleDetailsViewModel.isUpdateBottom) {
            vehicleDetailsViewModel.isUpdateBottom = true
            vehicleDetailsViewModel.updatePlanBottomLiveData.postValue(Unit)
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onPause()
        // Snapshot taken as a clone so later edits to the live value do not change it.
        vehicleDetailsViewModel.vehicle.value?.let {
            vehicleDetailsViewModel.backupVehicle = vehicleDetailsViewModel.cloneVehicle(it)
        }
        vehicleDetailsViewModel.isUpdateBottom = false
        vehicleDetailsViewModel.updatePlanBottomLiveData.postValue(Unit)

        dismissTagDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view may already be gone here, so it is looked up with a null check.
        view?.findViewById<TouchableMapView>(R.id.map_view)?.onDestroy()
    }


    override fun scrollWhileDragging(
        itemActualPositionTop: Int,
        itemActualPositionBot: Int,
        smoothScrollByValue: Int
    ) {
        context ?: return
        // Converts the item top into scroll content coordinates by adding the container offsets,
        // e.g. 40 + 100 + 20 + 10 = 170.
        val currentItemBot =
            itemActualPositionTop + requireView().findViewById<ConstraintLayout>(R.id.parent_section).top + requireView().findViewById<ConstraintLayout>(
                R.id.recon_plan_section
            ).top + requireView().findViewById<FrameLayout>(R.id.recon_plan_fragment_container).top
        val draggedItemHeight = itemActualPositionBot - itemActualPositionTop
        val itemActualPositionTopCalculated = currentItemBot + draggedItemHeight

        // Scroll up when the dragged item is above the visible top, but only once scrolled past
        // parent_section.
        if (currentItemBot < requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY && requireView().findViewById<NestedScrollView>(
                R.id.scroll_view
            ).scrollY > requireView().findViewById<ConstraintLayout>(R.id.parent_section).top
        ) {
            requireView().findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollBy(
                0,
                -smoothScrollByValue
            )
        }
        // Scroll down when the item bottom passes the visible bottom, until the view reaches
        // comments_title.
        if (itemActualPositionTopCalculated > requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY + requireView().findViewById<NestedScrollView>(
                R.id.scroll_view
            ).bottom && requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY + requireView().findViewById<NestedScrollView>(
                R.id.scroll_view
            ).bottom
            < requireView().findViewById<TextView>(R.id.comments_title).bottom + requireView().findViewById<ConstraintLayout>(R.id.parent_section).top + requireView().findViewById<ConstraintLayout>(
                R.id.recon_plan_section
            ).top
        ) {
            requireView().findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollBy(
                0,
                smoothScrollByValue
            )
        }
    }

    override fun getAnalyticsScreenName(): String = "VDP"



    /* ------ Add comment ------ */
    private fun startAddComment(vehicle: VehicleQueryResult?) {
        context ?: return
        // A null vehicle does nothing.
        vehicle ?: return

        findNavController().navigate(
            VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToCommentsListScreen(
                vehicle.id.toString(),
                null,
                vehicle.vin,
                vehicle.stockNumber,
                VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle).toString(),
                VehicleTextHelper.getOdometerTextShort(requireContext(), vehicle)
                    .toString(),
                true,
                ""
            )
        )
    }

}
