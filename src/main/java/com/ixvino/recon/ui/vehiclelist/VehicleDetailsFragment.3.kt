package com.ixvino.recon.ui.vehiclelist

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.ReconPlanTemplateQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.VehicleImagesQueryResultListQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.RLog
import com.google.android.material.button.MaterialButton
import java.lang.ref.WeakReference

class VehicleDetailsFragment :
    BaseFragment(),
    ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback,
    OverflowBottomSheetVDP.Listener,
    EditCompletedTaskFragmentGroups.Callback,
    AddOrEditTaskDialogFragmentGroups.Callback {

    /**
     * All of these must be assigned before observeViewModel runs; otherwise the first access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var commentsViewModel: CommentsViewModel
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var vehiclePhotoListViewModel: VehiclePhotoListViewModel
    private lateinit var documentListViewModel: DocumentListViewModel

    // Wires the view models' live data to the fragment's UI updates.
    private fun observeViewModel() {
        vehicleDetailsViewModel.vehicleResult.observe(
            viewLifecycleOwner,
            VehicleDetailsFragment.VehicleResultObserver(this)
        )

        commentsViewModel.commentsList.observe(
            viewLifecycleOwner,
            object : Observer<CommentQueryResultListQueryResult?> {
                override fun onChanged(result: CommentQueryResultListQueryResult?) {
                    // Ignores empty results and results whose first comment belongs to a different
                    // vehicle. The shared view model may still hold another vehicle's comments.
                    if (result != null && result.count.toInt() > 0 && result.items[0].vehicleId == vehicleDetailsViewModel.vehicle.value?.id) {
                        RLog.d("VDP: commentslist call result is changed to ${result.count}")
                        updateCommentsAndVlp()

                        // Clearing the value stops LiveData from replaying this result when the
                        // view is recreated and the observer subscribes again; the null this
                        // produces is ignored by the check above.
                        commentsViewModel.commentsList.value = null
                    }
                }
            })

        vehiclePhotoListViewModel.photoList.observe(
            viewLifecycleOwner,
            object : Observer<VehicleImagesQueryResultListQueryResult?> {
                override fun onChanged(result: VehicleImagesQueryResultListQueryResult?) {
                    if (result != null && result.count.toInt() > 0) {
                        RLog.d("VDP: photolist call result is changed to ${result.count}")

                        // Cleared for the same reason as the comments list, so a stale photo list
                        // is not replayed to a new observer.
                        vehiclePhotoListViewModel.photoList.value = null
                    }
                }
            })

        vehicleDetailsViewModel.vehicle.observe(
            viewLifecycleOwner,
            object : Observer<VehicleQueryResult?> {
                override fun onChanged(result: VehicleQueryResult?) {
                    openCommentVehicle(result)
                    openLineItemFromNotification(result)
                    bindVehicleViews(result)

                    // A pending location update takes priority over the map location, so the map
                    // is only set when nothing is waiting to upload.
                    if (mainViewModel.locationUpdate == null) {
                        setMapLocation()
                    }

                    // A null vehicle still goes through the bind calls above. Only the task,
                    // document and photo steps below require a vehicle.
                    if (result == null) {
                        return
                    }

                    bindTasksViews(result)

                    // The pending update is uploaded only once the loaded vehicle has a locations
                    // list. It is then cleared so it is sent once; without locations it stays
                    // pending for a later emission.
                    if (mainViewModel.locationUpdate != null) {
                        if (vehicleDetailsViewModel.vehicle.value?.locations != null) {
                            vehicleDetailsViewModel.uploadLocation(mainViewModel.locationUpdate)
                            mainViewModel.locationUpdate = null
                        }
                    }

                    // The document view model needs the id and vehicle set before documents load.
                    // The delete handler later passes documentListViewModel.vehicle to the task
                    // document sync.
                    documentListViewModel.vehicleId = result.id.toString()
                    documentListViewModel.vehicle = result

                    getDocumentsAndPhotoFromVehicle(result)
                }
            })

        mainViewModel.gettingLocation.observe(
            viewLifecycleOwner
        ) { b -> locationLoading(b) }

        vehicleDetailsViewModel.locationUploadLiveData.observe(viewLifecycleOwner, getDummyObserver)

        tasksListViewModel.vendorTaskUpdateResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<ReconTaskQueryResult>> {
                override fun onChanged(result: Result<ReconTaskQueryResult>) {
                    // Only a successful update for the vehicle on screen triggers a refresh;
                    // updates for other vehicles are ignored.
                    if (result is Result.Success
                        && (result as Result.Success<ReconTaskQueryResult>).data.vehicleId == vehicleDetailsViewModel.vehicle.value?.id
                    ) {
                        onRefresh()
                    }
                }
            })

        vehicleDetailsViewModel.reconPlanTemplatesResultLiveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<List<ReconPlanTemplateQueryResult>>> {
                override fun onChanged(result: Result<List<ReconPlanTemplateQueryResult>>) {
                    // Both template controls stay hidden while loading. On success exactly one of
                    // them is made visible.
                    if (result is Result.InProgress) {
                        RLog.d("templates plan loading in progress")
                        requireView()
                            .findViewById<MaterialButton>(R.id.template_plans_button).visibility =
                            View.GONE
                        requireView()
                            .findViewById<TextView>(R.id.no_template_plans_view).visibility =
                            View.GONE
                    } else if (result is Result.Success) {
                        RLog.d(
                            "xx",
                            "templates plan got it! size =  " + (result as Result.Success<List<ReconPlanTemplateQueryResult>>).data.size
                        )
                        if ((result as Result.Success<List<ReconPlanTemplateQueryResult>>).data.isEmpty()) {
                            requireView()
                                .findViewById<TextView>(R.id.no_template_plans_view).visibility =
                                View.VISIBLE
                        } else {
                            requireView()
                                .findViewById<MaterialButton>(R.id.template_plans_button).visibility =
                                View.VISIBLE
                            requireView()
                                .findViewById<MaterialButton>(R.id.template_plans_button).text =
                                getString(R.string.apply_plan_template)
                        }
                    } else if (result is Result.Failure || result is Result.Error) {
                        RLog.e("templates plan error ")
                        requireView()
                            .findViewById<MaterialButton>(R.id.template_plans_button).visibility =
                            View.VISIBLE
                        requireView()
                            .findViewById<MaterialButton>(R.id.template_plans_button).text =
                            getString(R.string.refresh_templates)
                    }
                }
            }
        )

        vehicleDetailsViewModel.vehiclePhotosResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<VehicleImagesQueryResultListQueryResult>> {
                override fun onChanged(result: Result<VehicleImagesQueryResultListQueryResult>) {
                    // The photo section is hidden while loading and on error.
                    if (result is Result.InProgress) {
                        RLog.d("photos loading in progress")
                        requireView()
                            .findViewById<View>(R.id.layoutPhoto).visibility =
                            View.GONE
                    } else if (result is Result.Success) {
                        RLog.d(
                            "xx",
                            "photos got it! size =  " + (result as Result.Success<VehicleImagesQueryResultListQueryResult>).data.count
                        )
                        // The detail vehicle and its entry in the vehicle list each get their own
                        // copy of the photos. This keeps both in sync without sharing one mutable
                        // list.
                        vehicleDetailsViewModel.vehicle.value?.photoList =
                            ArrayList(result.data.items)

                        getCurrentVehicleFromList()?.photoList =
                            ArrayList(result.data.items)

                        displayVehiclePhotos(result.data.items)
                    } else if (result is Result.Failure || result is Result.Error) {
                        RLog.e(
                            "photos error"
                        )
                        requireView()
                            .findViewById<View>(R.id.layoutPhoto).visibility =
                            View.GONE
                    }
                }
            }
        )

        vehicleDetailsViewModel.vehicleDocumentsResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<List<DocumentQueryResult>>> {
                override fun onChanged(result: Result<List<DocumentQueryResult>>) {
                    if (result is Result.InProgress) {
                        requireView()
                            .findViewById<View>(R.id.layoutDocument).visibility = View.GONE
                    } else if (result is Result.Success) {
                        // As with photos, both vehicle objects get separate copies, so a later
                        // removal from one list is not applied twice to a shared list.
                        vehicleDetailsViewModel.vehicle.value?.documentList =
                            ArrayList<DocumentQueryResult>().also { it.addAll(result.data) }

                        getCurrentVehicleFromList()?.documentList =
                            ArrayList<DocumentQueryResult>().also { it.addAll(result.data) }


                        displayVehicleDocuments((result as Result.Success<List<DocumentQueryResult>>).data)
                    } else if (result is Result.Failure || result is Result.Error) {
                        requireView()
                            .findViewById<View>(R.id.layoutDocument).visibility = View.GONE
                    }
                }
            }
        )

        //--- Document list view model: download
        documentListViewModel.downloadDocumentResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<Unit>> {
                override fun onChanged(result: Result<Unit>) {
                    when (result) {
                        is Result.InProgress -> showLoading(true)
                        is Result.Success -> {
                            showSnackbar(
                                getString(R.string.message_document_downloaded_successfully),
                                getString(R.string.ok),
                                DownloadSuccessAction
                            )
                            showLoading(false)
                        }

                        is Result.Failure,
                        is Result.Error -> {
                            showSnackbar(
                                getString(R.string.failed_to_download_document),
                                getString(R.string.ok),
                                DownloadFailureAction
                            )
                            showLoading(false)
                        }
                    }
                }
            }
        )

        //--- Document list view model: delete
        documentListViewModel.deleteDocumentResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<DocumentQueryResult>> {
                override fun onChanged(result: Result<DocumentQueryResult>) {
                    when (result) {
                        is Result.InProgress -> showLoading(true)
                        is Result.Success -> {
                            showLoading(false)
                            // The deleted document is removed from both copies of the document
                            // list, matching how they were filled on load.
                            documentListViewModel.removeDocumentFromList(
                                getCurrentVehicleFromList()?.documentList,
                                result.data.id?.toString()
                            )
                            documentListViewModel.removeDocumentFromList(
                                vehicleDetailsViewModel.vehicle.value?.documentList,
                                result.data.id?.toString()
                            )

                            vehicleDetailsViewModel.vehicle.value?.documentList?.let {
                                // Republishing the trimmed list as Success notifies observers of
                                // vehicleDocumentsResult, including the documents observer in this
                                // fragment.
                                vehicleDetailsViewModel.vehicleDocumentsResult.value =
                                    Result.Success(it)
                            }
                            // Mirrors the deletion into the documents held by the current task
                            // list items. A null item list is passed through as is.
                            DocumentHelper.synDocumentVDPToTDP(
                                tasksListViewModel.tasksList.value?.items,
                                documentListViewModel.vehicle,
                                listOfNotNull<DocumentQueryResult>(result.data),
                                DocumentHelper.ActionSyncDocument.DELETE_DOCUMENT
                            )
                            vehicleDetailsViewModel.vehicle.value?.documentList?.let {
                                displayVehicleDocuments(it)
                            }
                        }

                        is Result.Failure,
                        is Result.Error -> {
                            showSnackbar(
                                getString(R.string.failed_to_delete_document),
                                getString(R.string.ok),
                                DeleteFailureAction
                            )
                            showLoading(false)
                        }
                    }
                }
            }
        )

        // listen to delete comment event from comment list screen
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            "deleteFromCommentListScreen"
        )?.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                // A null value is ignored, so only an actual delete signal from the comment list
                // triggers a refresh.
                override fun onChanged(value: String?) {
                    if (value != null) {
                        onRefresh()
                    }
                }
            }
        )
    }

    /**
     * Holds the fragment through a WeakReference, so the observer does not keep the fragment
     * reachable. A cleared reference makes the callback a no-op.
     */
    private class VehicleResultObserver(vehicleDetailsFragment: VehicleDetailsFragment) :
        Observer<Result<VehicleQueryResult>> {
        private val vehicleDetailsFragment: WeakReference<VehicleDetailsFragment?>

        init {
            this.vehicleDetailsFragment = WeakReference(vehicleDetailsFragment)
        }

        override fun onChanged(result: Result<VehicleQueryResult>) {
            val vehicleDetailsFragment = this.vehicleDetailsFragment.get()
            if (vehicleDetailsFragment == null) {
                return
            }
            // Success navigates to the search-for-more screen with false. Any result that is
            // neither Success, Failure nor Error is treated as still loading.
            if (result is Result.Success) {
                val actionVehicleDetailsFragmentToSearchForMoreFragment: NavDirections =
                    VehicleDetailsFragmentDirections.actionVehicleDetailsFragmentToSearchForMoreFragment(
                        false
                    )
                vehicleDetailsFragment.findNavController()
                    .navigate(actionVehicleDetailsFragmentToSearchForMoreFragment)
            } else if (result is Result.Failure || result is Result.Error) {
                RLog.e(result.toString())
                vehicleDetailsFragment.showLoading(false)
                vehicleDetailsFragment.showFailure(result)
            } else {
                vehicleDetailsFragment.showLoading(true)
            }
        }
    }

    /**
     * These snackbar actions only log. Each is a singleton object, so every snackbar shares the
     * same instance.
     */
    private object DownloadSuccessAction : Function0<Unit> {
        override fun invoke() {
            RLog.d("DownloadSuccessAction")
        }
    }

    private object DownloadFailureAction : Function0<Unit> {
        override fun invoke() {
            RLog.d("DownloadFailureAction")
        }
    }

    private object DeleteFailureAction : Function0<Unit> {
        override fun invoke() {
            RLog.d("DeleteFailureAction")
        }
    }
}
