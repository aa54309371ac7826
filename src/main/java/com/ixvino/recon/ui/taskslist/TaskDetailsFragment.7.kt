package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.TouchableMapView
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.TaskThresholdStatus
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton

import javax.inject.Inject

/**
 * Screen showing one recon task's details and the vehicle's location map. It handles callbacks
 * from the overflow sheet, the completed-task editor, line item lists and the line item dialog.
 */
class TaskDetailsFragment : BaseFragment(),
    OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback,
    LineItemsAdapter.CallBack,
    LineItemChildrenAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback,
    View.OnClickListener {

    private lateinit var editTaskViewModel: EditTaskViewModel

    private lateinit var taskDetailsViewModel: TaskDetailsViewModel

    private var bottomSheet: OverflowBottomSheetTDP? = null

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Only changes the badge when the task has a line item needing approval. Otherwise the badge
     * keeps whatever text and visibility it already had.
     */
    fun setupViewTaskNeedApprovalIfNeed(task: ReconTaskQueryResult?, statusView: MaterialButton) {
        if (task != null && task.isTaskNeedApprovalLineItem()) {
            statusView.visibility = View.VISIBLE
            val nameEvent = VehicleTextHelper.setNeedApprovalText(statusView.context)
            statusView.text = nameEvent

            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                statusView.context, VehicleTextHelper.setNeedApprovalText(statusView.context), statusView
            )
        }
    }

    private fun taskComplete(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            val grayColor = ContextCompat.getColor(context, R.color.documentGrayOne)
            requireView().findViewById<TextView>(R.id.task_type_name)
                .setTextColor(grayColor)
            requireView().findViewById<TextView>(R.id.assigned_to)
                .setTextColor(grayColor)
            requireView().findViewById<MaterialButton>(R.id.status_tag)
                .text = ReconTaskStatus.COMPLETED.value
            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                context,
                ReconTaskStatus.COMPLETED.value,
                requireView().findViewById(R.id.status_tag)
            )
            requireView().findViewById<MaterialButton>(R.id.status_tag)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.completion_note)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.completion_note)
                .text = context.getString(
                R.string.completion_note_task, if (task.completionNote.isNullOrEmpty()) context.getString(
                    R.string.mdash
                ) else task.completionNote
            )
            // Editing completed tasks also depends on the dealer's features. With no dealer or no
            // feature set, the overflow menu stays as the layout left it.
            if (internalStorage.loggedInDealer != null
                && internalStorage.loggedInDealer?.features != null) {
                if (TaskHelper.canEditTasks(task, internalStorage.loggedInDealer)) {
                    requireView().findViewById<ImageView>(R.id.overflow).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.overflow)
                        .setOnClickListener {
                            popup(task)
                        }
                }
            }
        }
    }

    private fun taskInProgress(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            if (task.isDeclinedTask()) {
                taskDecline(task, context)
            } else {
                // Hide the badge first so a task that is neither overdue nor awaiting approval
                // shows none.
                requireView().findViewById<TextView>(R.id.completion_note)
                    .visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.status_tag)
                    .visibility = View.GONE
                if (TaskHelper.getTaskThresholdStatus(task) == TaskThresholdStatus.Overdue) {
                    requireView().findViewById<MaterialButton>(R.id.status_tag)
                        .visibility = View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.status_tag)
                        .text = ReconTaskStatus.OVERDUE.value
                    VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                        context,
                        ReconTaskStatus.OVERDUE.value,
                        requireView().findViewById(R.id.status_tag)
                    )
                }
                // This runs after the overdue check, so an approval-needed task shows the approval
                // label even when it is also overdue.
                setupViewTaskNeedApprovalIfNeed(
                    task,
                    requireView().findViewById(R.id.status_tag)
                )
            }
            // In-progress tasks always get the overflow menu, declined or not, with no dealer
            // feature check.
            requireView().findViewById<ImageView>(R.id.overflow).visibility =
                View.VISIBLE
        }
    }

    private fun displayDeclinedTask(taskQuery: ReconTaskQueryResult,
                                    context: Context): String {
        requireView().findViewById<MaterialButton>(R.id.status_tag).text =
            ReconTaskStatus.DECLINED.value
        VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
            context,
            ReconTaskStatus.DECLINED.value,
            requireView().findViewById(R.id.status_tag)
        )
        requireView().findViewById<MaterialButton>(R.id.status_tag).visibility =
            View.VISIBLE
        // A missing reason becomes an empty string, never null.
        val textView = taskQuery.declinedReason ?: ""
        return textView
    }

    private fun popup(
        task: ReconTaskQueryResult
    ) {
        // A new sheet is built on each tap and kept so editTask can dismiss it.
        bottomSheet = OverflowBottomSheetTDP(
            this,
            task
        )
        bottomSheet?.show(childFragmentManager, "OverflowBottomSheet")
    }

    override fun editTask(task: ReconTaskQueryResult) {
        editTaskViewModel.setEditingTask(task)
        // Only completed tasks open an editor here. For other statuses the editing task is still
        // set on the view model and the sheet is still closed.
        if (task.status == ReconTaskStatus.COMPLETED) {
            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                // Under the approval workflow flag, the editor gets this fragment as its callback
                // plus the result of clone() on the task.
                EditCompletedTaskFragment.newInstance(
                    this,
                    task.clone().lineItems
                ).show(
                    parentFragmentManager,
                    "EditCompletedTaskFragment"
                )
            } else {
                // Without the flag, the editor is built through the fragment factory with no
                // callback or line items passed in.
                val fragment = parentFragmentManager
                    .fragmentFactory
                    .instantiate(
                        ClassLoader.getSystemClassLoader(),
                        EditCompletedTaskFragment::class.java.name
                    )
                (fragment as EditCompletedTaskFragment).show(
                    parentFragmentManager,
                    "EditCompletedTaskFragment"
                )
            }
        }
        bottomSheet?.dismiss()
    }

    override fun taskEdited(task: ReconTaskQueryResult) {
        // Only line items carrying a patch operation are sent. If there are none, or no line items
        // at all, the task is updated directly.
        val listUpdateLineItem: List<LineItemQueryResult>? = task.lineItems
            ?.items?.filter { it.patchOperation != null }
        if (!listUpdateLineItem.isNullOrEmpty()) {
            taskDetailsViewModel.lineItemsPatchBeforeEditTask(
                listUpdateLineItem, task
            )
        } else {
            taskDetailsViewModel.updateTask(task)
        }
    }

    /**
     * flag is a View visibility constant such as View.VISIBLE or View.GONE, applied to every
     * header and section view alike.
     */
    private fun changeVisibilities(
        flag: Int
    ) {
        requireView().findViewById<TextView>(R.id.stock_number).visibility = flag
        requireView().findViewById<AppCompatTextView>(R.id.vin_divider).visibility = flag
        requireView().findViewById<TextView>(R.id.vin).visibility = flag
        requireView().findViewById<AppCompatTextView>(R.id.age_divider).visibility = flag
        requireView().findViewById<TextView>(R.id.miles).visibility = flag
        requireView().findViewById<TextView>(R.id.age).visibility = flag
        requireView().findViewById<AppCompatTextView>(R.id.disposition_divider).visibility =
            flag
        requireView().findViewById<TextView>(R.id.disposition).visibility = flag
        requireView().findViewById<TextView>(R.id.dealer).visibility = flag
        requireView().findViewById<TextView>(R.id.task_header).visibility = flag
        requireView().findViewById<View>(R.id.task_section).visibility = flag
        requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility =
            flag
        requireView().findViewById<TextView>(R.id.comments_title).visibility = flag
        requireView().findViewById<TextView>(R.id.task_text_helper).visibility = flag
    }

    private fun initMap() {
        requireView().findViewById<TouchableMapView>(R.id.map_view).run {
            // MapView needs its lifecycle forwarded; there is no saved map state to restore here.
            onCreate(null)
            getMapAsync { googleMap ->
                mMap = googleMap
                updateMapLocation()
            }
        }
        // Until the async callback finds a position, the map is hidden and the no-location panel
        // shows. INVISIBLE keeps the map's space in the layout.
        requireView().findViewById<ConstraintLayout>(R.id.map_section)?.apply {
            visibility = View.INVISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.no_location)?.visibility = View.VISIBLE
    }

    private fun updateMapLocation() {
        if (requireView().findViewById<TouchableMapView>(R.id.map_view) != null) {
            requireView().findViewById<TouchableMapView>(R.id.map_view)
                .getMapAsync { googleMap ->
                    googleMap.apply {
                        val position = getPositionFromLocation(getLocationFromTask())
                        if (position != null) {
                            // Clearing first leaves at most one marker, even when the location is
                            // refreshed more than once.
                            clear()
                            addMarker(MarkerOptions().position(position))
                            moveCamera(CameraUpdateFactory.newLatLng(position))
                            requireView().findViewById<ConstraintLayout>(R.id.map_section)?.apply {
                                visibility = View.VISIBLE
                            }
                            requireView().findViewById<ConstraintLayout>(R.id.no_location)?.visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.map_section)?.apply {
                                visibility = View.INVISIBLE
                            }
                            requireView().findViewById<ConstraintLayout>(R.id.no_location)?.visibility =
                                View.VISIBLE
                        }
                    }
                }
        }
    }

    // The most recent location is the last one in the vehicle's list.
    private fun getLocationFromTask(): VehicleLocationQueryResult? {
        val task = taskDetailsViewModel.task.value
        val locations = task?.vehicle?.locations
        // A null or empty location list gives null, which leads to the no-location panel.
        return if (locations != null && locations.size > 0) locations[locations.size - 1]
        else
            null
    }

    // Coordinates of 0.0 mean the location is unknown.
    private fun getPositionFromLocation(location: VehicleLocationQueryResult?): LatLng? {
        val locationCoordinates = location?.location
        // Either axis at exactly 0.0 rejects the point. For example, (0.0, 12.5) gives null even
        // though its longitude is set.
        return if (locationCoordinates != null
            && locationCoordinates.latitude != 0.0
            && locationCoordinates.longitude != 0.0)
            LatLng(locationCoordinates.latitude!!, locationCoordinates.longitude!!)
        else null
    }

}
