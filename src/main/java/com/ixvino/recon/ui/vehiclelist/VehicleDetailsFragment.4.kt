package com.ixvino.recon.ui.vehiclelist

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.gridlayout.widget.GridLayout
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleImagesQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehiclePhotosHelper
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class VehicleDetailsFragment : BaseFragment(), ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback, OverflowBottomSheetVDP.Listener,
    EditCompletedTaskFragmentGroups.Callback, AddOrEditTaskDialogFragmentGroups.Callback {

    private var bottomSheet: OverflowBottomSheetVDP? = null

    /**
     * Only a true value triggers; it is set back to false after the comment screen opens, so the
     * open happens once per request.
     */
    private var isOpenComment: Boolean? = null
    private var taskIdNeedOpenLineItem: String? = null


    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    private fun openCommentVehicle(vehicle: VehicleQueryResult?) {
        // All three must hold: a loaded vehicle, a pending request, and the user tagging flag.
        if (vehicle != null && isOpenComment == true && LaunchDarklyHelper.reconUserTagging) {
            startAddComment(vehicle)
            isOpenComment = false
        }
    }

    private fun openLineItemFromNotification(vehicle: VehicleQueryResult?) {
        if (taskIdNeedOpenLineItem != null && vehicle != null) {
            var reconTaskNotification: ReconTaskSimpleQueryResult? = null
            // Find the first task in any group whose id matches the pending one
            run loop@{
                vehicle.reconPlan?.reconTaskGroups?.items?.forEach { taskGroup ->
                    taskGroup.reconTasks?.items?.forEach { task ->
                        if (task.id.toString() == taskIdNeedOpenLineItem) {
                            reconTaskNotification = task
                            return@loop
                        }
                    }
                }
            }
            if (reconTaskNotification != null) {
                // A matching task that is already completed is skipped, but the pending id is
                // still cleared.
                if (reconTaskNotification?.status != ReconTaskStatus.COMPLETED) {
                    reconTaskNotification?.let { openLineItemsPage(it, true) }
                }
            }
            // Cleared whether or not a task matched, so later vehicle updates never reopen the
            // line items page for the same notification.
            taskIdNeedOpenLineItem = null
        }
    }


    private fun displayVehiclePhotos(list: List<VehicleImagesQueryResult>) {
        // Cleared first so repeated calls do not stack duplicate thumbnails.
        requireView().findViewById<GridLayout>(R.id.layout_photos).removeAllViews()
        requireView().findViewById<View>(R.id.layoutPhoto).visibility =
            if (LaunchDarklyHelper.reconMobileAttachments) View.VISIBLE else View.GONE
        when (list.size) {
            0 -> {
                requireView().findViewById<ConstraintLayout>(
                    R.id.no_photos
                ).apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<GridLayout>(
                    R.id.layout_photos
                ).visibility = View.GONE
                requireView().findViewById<MaterialButton>(
                    R.id.button_photos
                ).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.button_photos).text = ""
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(
                    R.id.no_photos
                ).visibility = View.GONE
                requireView().findViewById<GridLayout>(
                    R.id.layout_photos
                ).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(
                    R.id.button_photos
                ).visibility = if (list.size > 8) View.VISIBLE else View.GONE
                requireView().findViewById<MaterialButton>(R.id.button_photos).text =
                    getString(R.string.see_all_photos, list.size)
                requireView().findViewById<MaterialButton>(R.id.button_photos).setOnClickListener {
                    // With the collapse flag on, the current vehicle is handed to
                    // setVehicleDiscard before leaving for the photo list.
                    if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                        vehicleDetailsViewModel.setVehicleDiscard(
                            vehicleDetailsViewModel.vehicle.value as VehicleQueryResult?
                        )
                    }
                    startShowPhotoList()
                }
                VehiclePhotosHelper.bindView(
                    requireContext(),
                    list,
                    requireView().findViewById(R.id.layout_photos),
                    findNavController(),
                    8,
                    4
                )
            }
        }
    }

    private fun displayVehicleDocuments(documentList: List<DocumentQueryResult>) {
        // Cleared first so repeated calls do not stack duplicate document rows.
        requireView().findViewById<LinearLayout>(R.id.lnDocuments).removeAllViews()
        requireView().findViewById<View>(R.id.layoutDocument).visibility =
            if (LaunchDarklyHelper.reconMobileAttachments) View.VISIBLE else View.GONE
        if (documentList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).visibility = View.VISIBLE
            // Only the last two documents are shown, e.g. with 5 documents the 4th and 5th appear
            // and the button reads "see all" with 5.
            documentList.takeLast(2).forEach {
                DocumentHelper.addVehicleDocumentsView(
                    requireView().findViewById(R.id.lnDocuments), it, {
                        // The document is passed to the preview screen as a JSON string argument.
                        val data = Gson().toJson(it)
                        findNavController().navigate(
                            VehicleDetailsFragmentDirections.actionLandToDocumentPreviewActivity(
                                data
                            )
                        )

                    }, {
                        displayDocumentOverFlowDialog(it)
                    })

            }
            // With two or fewer documents every one is already visible, so the button offers
            // attaching instead of "see all".
            if (documentList.size <= 2) {
                requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                    getString(R.string.vehicle_attach_files)

            } else {
                requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                    getString(
                        R.string.vehicle_see_all_document,
                        documentList.size
                    )
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                getString(R.string.vehicle_attach_files)
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).visibility = View.GONE
        }
        // The listener is replaced on every call and does nothing while no vehicle is loaded.
        requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).setOnClickListener {
            val vehicle = vehicleDetailsViewModel.vehicle.value
            if (vehicle != null) {
                findNavController().navigate(
                    VehicleDetailsFragmentDirections.actionLandToDocumentListFragment(
                        vehicle.id.toString(),
                        null
                    )
                )
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.loadingView).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    private fun locationLoading(isLocationLoading: Boolean) {
        if (isLocationLoading) {
            // isInvisible hides the sections while keeping their layout space; finishing the load
            // only hides the progress bar and does not show them again.
            requireView().findViewById<ConstraintLayout>(R.id.map_section).isInvisible = true
            requireView().findViewById<ConstraintLayout>(R.id.no_location).isInvisible = true
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).visibility =
                View.GONE
        }
    }

    private fun getVehicleByVin(vin: String) {
        vehicleDetailsViewModel.setVehicleId(vin)
        vehicleDetailsViewModel.refreshVehicleByVin()
    }

    private fun popup(
        name: String,
        stockNumber: String,
        task: ReconTaskSimpleQueryResult,
        group: ReconTaskGroupQueryResult
    ) {
        bottomSheet = OverflowBottomSheetVDP(
            name,
            stockNumber,
            this,
            task,
            group
        )
        // The sheet is kept so completeTask and passThroughTask can dismiss it afterwards.
        bottomSheet?.show(childFragmentManager, "OverflowBottomSheet")
    }

    override fun deleteTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        vehicleDetailsViewModel.deleteTask(task, group)
    }

    override fun completeTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        val completeTaskDialogFragment =
            CompleteTaskDialogFragment.newInstance(
                TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task),
                true
            )
        // Shown on the parent fragment manager, unlike the bottom sheet, which uses the child
        // fragment manager.
        completeTaskDialogFragment.show(
            parentFragmentManager,
            "CompleteTaskDialogFragment"
        )
        bottomSheet?.dismiss()
    }

    override fun passThroughTask(
        task: ReconTaskSimpleQueryResult,
        group: ReconTaskGroupQueryResult,
        isEnablePassThroughAction: Boolean
    ) {
        task.setPassThrough(isEnablePassThroughAction)
        // The task was changed in place, so the same vehicle reference is re-posted to make
        // LiveData notify observers again and redraw.
        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
        bottomSheet?.dismiss()

    }

    companion object
}
