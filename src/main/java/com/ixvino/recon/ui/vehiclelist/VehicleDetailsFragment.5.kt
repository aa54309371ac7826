package com.ixvino.recon.ui.vehiclelist

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.taskslist.TaskDetailsFragmentDirections
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.getMillisForStringDuration
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject

class VehicleDetailsFragment : BaseFragment(), ReconPlanGroupsFragment.Callback, ReconPlanListAdapter.Callback, OverflowBottomSheetVDP.Listener, EditCompletedTaskFragmentGroups.Callback, AddOrEditTaskDialogFragmentGroups.Callback {

    private var bottomSheet: OverflowBottomSheetVDP? = null

    @Inject
    lateinit var internalStorage: InternalStorage

    private lateinit var mainViewModel: MainViewModel
    internal lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    override fun viewLineItems(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // Items marked REMOVE are excluded, and a null task or item list counts as 0.
        val size = task.lineItems?.items?.filter { it.patchOperation != PatchOperation.REMOVE }?.size ?: 0

        // The add dialog opens only when display state is on, there are no live items, and
        // isLineItemEditNotExist is false for the logged-in dealer. Every other case opens the
        // list page.
        if (mainViewModel.displayLineItemState && size == 0) {
            if (!TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer))
                openAddLineItem(task)
            else {
                openLineItemsPage(task)
            }
        } else {
            openLineItemsPage(task)
        }

        // The sheet is dismissed whichever page was opened.
        bottomSheet?.dismiss()
    }

    private fun openLineItemsPage(
        task: ReconTaskSimpleQueryResult,
        isOpenFromNotification: Boolean = false
    ) {
        context?.let {
            // The task travels to the list page as a JSON string navigation argument.
            val gson: Gson = GsonBuilder().setLenient().create()
            val json: String = gson.toJson(task)
            val vehicleValue = vehicleDetailsViewModel.vehicle.value

            // Navigation is skipped without notice when the vehicle has not loaded yet.
            if (vehicleValue != null) {
                val action = VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToLineItemListFragment(
                    false,
                    json,
                    isOpenFromNotification
                )
                findNavController().navigate(action)
            }
        }
    }

    private fun openAddLineItem(task: ReconTaskSimpleQueryResult) {
        val clonedVehicle = TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)
        AddOrEditLineItemDialogFragment.newInstance(
            null,
            null,
            LineItemHelper.lineItemTypeForNonApproveRole(internalStorage),
            clonedVehicle
        )
            .show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
    }

    override fun messageTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        val c = context
        if (c != null) {
            vehicleDetailsViewModel.vehicle.value?.let { vehicle ->
                val vehicleId = vehicle.id.toString()
                val taskId = task.id.toString()
                val vin = vehicle.vin
                val stockNumber = vehicle.stockNumber
                val ymm = VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle).toString()
                val odometer = VehicleTextHelper.getOdometerTextShort(c, vehicle).toString()
                val action = TaskDetailsFragmentDirections.actionTaskDetailsFragmentToCommentsListFragment(
                    vehicleId,
                    taskId,
                    vin,
                    stockNumber,
                    ymm,
                    odometer,
                    false,
                    task.reconTaskTypeName
                )
                findNavController().navigate(action)
            }
        }
        // The sheet is dismissed even when the context or vehicle is missing and nothing opened.
        bottomSheet?.dismiss()
    }

    override fun editTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        startAddOrEditTaskGroups(task, group)

        bottomSheet?.dismiss()
    }

    private fun bindTasksViews(data: VehicleQueryResult) {
        // The whole binding is skipped while the fragment has no context.
        context?.let {
            var timeForPlanInMilli: Long? = 0
            var currentCost = 0.0
            var estimatedCost = 0.0
            var hasPlan = false

            // The old layout is hidden and the new one shown on every bind.
            val oldLayout = requireView().findViewById<ConstraintLayout>(R.id.reconTimeAndCostOld)
            oldLayout.visibility = View.GONE

            val newLayout = requireView().findViewById<LinearLayout>(R.id.reconTimeAndCost)
            newLayout.visibility = View.VISIBLE

            // hasPlan turns true only when at least one group exists, so a plan with an empty
            // group list is shown as no plan.
            data.reconPlan?.reconTaskGroups?.items?.let {
                for (group in it) {
                    hasPlan = true
                    var goalGroupThresholdInMilli: Long = 0
                    for (task in group.reconTasks.items) {
                        // Current cost counts only completed tasks that have a completedCost,
                        // while estimated cost below counts every task, with a null estimate taken
                        // as 0.
                        val taskCost = if (task.status == ReconTaskStatus.COMPLETED && task.completedCost != null) task.completedCost else 0.0
                        currentCost += taskCost

                        estimatedCost += task.estimatedCost ?: 0.0

                        //if the group has multiple tasks, its time is that of the longest task
                        if (group.reconTasks.items.size > 1) {
                            // Blank thresholds are skipped in multi-task groups, so a group whose
                            // tasks are all blank adds 0.
                            if (!task.goalThreshold.isNullOrBlank() && getMillisForStringDuration(task.goalThreshold) > goalGroupThresholdInMilli) {
                                goalGroupThresholdInMilli = getMillisForStringDuration(task.goalThreshold)
                            }
                        } else {
                            // A single-task group adds its own threshold directly, with no blank
                            // check.
                            timeForPlanInMilli = timeForPlanInMilli?.plus(getMillisForStringDuration(task.goalThreshold))
                        }
                    }

                    // A group's time is added once, after its loop, so groups add up while tasks
                    // inside a group count only by the longest. For example, tasks of 2h and 5h in
                    // one group plus a lone 3h task in another give an 8h estimate.
                    if (group.reconTasks.items.size > 1) {
                        timeForPlanInMilli = timeForPlanInMilli?.plus(goalGroupThresholdInMilli)
                    }
                }
            }

            val mdash = getString(R.string.mdash)
            // A null or empty duration gives 0, which is displayed as a dash.
            val timeBeforePlan = if (!data.timeToPlanCreation.isNullOrEmpty()) getMillisForStringDuration(data.timeToPlanCreation) else 0L
            requireView().findViewById<TextView>(R.id.timeBeforePlan).text = if (timeBeforePlan > 0)
                    VehicleTextHelper.getDaysAndHoursAndMinutes(resources, timeBeforePlan, includeMinutes = true, addSpaceBetweenValueAndStrings = true)
                else mdash

            // Current time needs a plan, positive seconds, and a status other than NEW. Seconds
            // become milliseconds, so 90 s is 90000 ms.
            requireView().findViewById<TextView>(R.id.currentTime).text = if (hasPlan && data.secondsInReconPlan != null && data.secondsInReconPlan > 0 && data.reconStatus != ReconStatus.NEW)
                    VehicleTextHelper.getDaysAndHoursAndMinutes(resources, data.secondsInReconPlan?.let { it.toLong() * 1000 }, includeMinutes = true, addSpaceBetweenValueAndStrings = true)
                else mdash
            // The dash is also wrapped in the estimate string, so the label stays in place when
            // there is no value.
            requireView().findViewById<TextView>(R.id.estimatedTime).text = getString(R.string.estimate, if (hasPlan && timeForPlanInMilli != null && timeForPlanInMilli!! > 0) VehicleTextHelper.getDaysAndHoursAndMinutes(resources, timeForPlanInMilli, includeMinutes = true, addSpaceBetweenValueAndStrings = true) else mdash)

            // A zero cost shows a dash rather than a zero amount.
            requireView().findViewById<TextView>(R.id.currentCost).text = if (hasPlan && currentCost > 0) VehicleTextHelper.getFormattedCost(currentCost) else mdash
            requireView().findViewById<TextView>(R.id.estimatedCost).text = getString(R.string.estimate, if (hasPlan && estimatedCost > 0) VehicleTextHelper.getFormattedCost(estimatedCost) else mdash)

            requireView().findViewById<ConstraintLayout>(R.id.no_recon_plan).visibility = if (hasPlan) View.GONE else View.VISIBLE

            if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).visibility = if (hasPlan) View.VISIBLE else View.GONE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).visibility = View.GONE
            }

            val isAddTaskEnabled = VehicleTextHelper.canAddTasks(data, internalStorage.loggedInDealer)
            // Create-plan and add-task are exclusive on hasPlan, and both need canAddTasks.
            requireView().findViewById<MaterialButton>(R.id.create_recon_plan).visibility = if (!hasPlan && isAddTaskEnabled) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.add_task).visibility = if (hasPlan && isAddTaskEnabled) View.VISIBLE else View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.reconPlanContentHeader).visibility = if (hasPlan) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.recon_plan_header).visibility = if (hasPlan) View.VISIBLE else View.GONE
            // The exempt note depends only on status, not on whether a plan exists.
            requireView().findViewById<TextView>(R.id.cannot_create_plan_note).visibility = if (data.reconStatus == ReconStatus.EXEMPT) View.VISIBLE else View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.template_plans_layout).visibility = if (isAddTaskEnabled) View.VISIBLE else View.GONE
        }
    }

    internal fun showVehicleLoadingProgress(showLoadingSpinner: Boolean) {
        // requireView throws if this is called before the view exists or after it is destroyed.
        requireView().findViewById<ProgressBar>(R.id.vehicle_loading_progress).visibility = if (showLoadingSpinner) View.VISIBLE else View.GONE
    }
}
