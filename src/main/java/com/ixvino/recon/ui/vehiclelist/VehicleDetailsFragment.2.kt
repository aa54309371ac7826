package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.documents.DocumentType
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.google.gson.GsonBuilder
import javax.inject.Inject

class VehicleDetailsFragment :
    BaseFragment(),
    ReconPlanGroupsFragment.Callback, ReconPlanListAdapter.Callback, OverflowBottomSheetVDP.Listener,
    EditCompletedTaskFragmentGroups.Callback, AddOrEditTaskDialogFragmentGroups.Callback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var commentsViewModel: CommentsViewModel
    private lateinit var documentListViewModel: DocumentListViewModel
    private lateinit var vehiclePhotoListViewModel: VehiclePhotoListViewModel

    private lateinit var editTaskViewModel: EditTaskViewModel
    private lateinit var searchListViewModel: SearchListViewModel
    private var firstStart = true
    private var firstStartLoadData = true
    private var shouldUploadLocation = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, unlike the view models below, which are scoped to the activity
        // and so keep their state across screens.
        documentListViewModel = ViewModelProvider(this, viewModelFactory)[DocumentListViewModel::class.java]
        activity?.run {
            mainViewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]
            vehicleDetailsViewModel = ViewModelProvider(this, viewModelFactory)[VehicleDetailsViewModel::class.java]
            vehicleListViewModel = ViewModelProvider(this, viewModelFactory)[VehicleListViewModel::class.java]
            commentsViewModel = ViewModelProvider(this, viewModelFactory)[CommentsViewModel::class.java]
            editTaskViewModel = ViewModelProvider(this, viewModelFactory)[EditTaskViewModel::class.java]
            tasksListViewModel = ViewModelProvider(this, viewModelFactory)[TasksListViewModel::class.java]
            searchListViewModel = ViewModelProvider(this, viewModelFactory)[SearchListViewModel::class.java]
            vehiclePhotoListViewModel = ViewModelProvider(this, viewModelFactory)[VehiclePhotoListViewModel::class.java]
        }

        // Replaces whatever is in container_vdp on every call, so a re-run of onActivityCreated
        // never stacks two plan fragments.
        with(childFragmentManager) {
            val fragment = fragmentFactory.instantiate(
                ClassLoader.getSystemClassLoader(),
                ReconPlanGroupsFragment::class.java.name
            )
            beginTransaction()
                .replace(R.id.container_vdp, fragment)
                .commit()
        }

        shouldUploadLocation = getArgs()?.shouldUploadLocation ?: false

        // Consumes the push-notification flag so it is handled only once; the check-then-negate
        // always leaves it false.
        if (mainViewModel.isPushNotification) {
            mainViewModel.isPushNotification = !mainViewModel.isPushNotification
        }
        observeViewModel()

        val incomingVehicleAsJson = getArgs()?.vehicle
        val incomingVin = getArgs()?.vin
        // Null or empty JSON yields no vehicle; the lenient Gson parser accepts loosely formed
        // JSON.
        val incomingVehicle =
            if (incomingVehicleAsJson.isNullOrEmpty()) {
                null
            } else {
                GsonBuilder()
                    .setLenient()
                    .create()
                    .fromJson(
                        incomingVehicleAsJson,
                        VehicleQueryResult::class.java
                    )
            }
        RLog.d("VDP: incoming vin = $incomingVin, incomingVehicleAsJson = $incomingVehicleAsJson")

        // Needs both a vin and a parsed vehicle. It runs before the first-start reset, so
        // receivedVehicle still holds what the shared view model kept from before.
        if (incomingVin != null && incomingVehicle != null) {
            TaskHelper.defaultTaskGroup(incomingVehicle)
            TaskHelper.moveAllTaskCompletedToTopList(incomingVehicle)

            TaskHelper.calculateSequence(
                incomingVehicle,
                vehicleDetailsViewModel.receivedVehicle,
                isPassThroughFlagEnabled = LaunchDarklyHelper.passThroughFlag,
                isUpdatedPlanBottom = vehicleDetailsViewModel.isUpdatedPlanBottomShowing
            )
        }

        // The view model outlives this fragment, so a new fragment instance clears the previous
        // vehicle first; otherwise stale data would show until the new load finishes.
        if (firstStart) {
            firstStart = false
            vehicleDetailsViewModel.vehicle.value = null
            vehicleDetailsViewModel.vehicleResult.value = null
            vehicleDetailsViewModel.backupVehicle = null
            RLog.d("VDP: first start, clear list result")
        }

        vehicleDetailsViewModel.updateBottom = true


        if (incomingVehicle != null) {
            val vehicleId = incomingVehicle.id.toString()
            vehicleDetailsViewModel.vehicleId = vehicleId

            // Fetches only once per fragment instance; later calls on the same instance reuse the
            // loaded data. The toggle leaves the flag false.
            if (firstStartLoadData) {
                vehicleDetailsViewModel.backupVehicle = null
                vehicleDetailsViewModel.getVehicleById(vehicleId)
                firstStartLoadData = !firstStartLoadData
            }

        } else {
            RLog.e("VehicleDetailsFragment: invalid args parameters")
        }

        initMap()

        // Templates are loaded only once per view model, since the result LiveData is shared.
        if (vehicleDetailsViewModel.reconPlanTemplatesResultLiveData.value == null) {
            getTemplatesIfPermitted()
        }

        checkStatusExpandAll()


    }

    private fun displayDocumentOverFlowDialog(document: DocumentQueryResult) {
        val overflowBottomSheetDialog = OverflowBottomSheetDocuments(
            document,
            { _document ->
                DocumentHelper.openDocument(requireContext(), _document)
            },
            { _document ->
                val downloadPath = DocumentHelper.getDownloadFolderPath(requireContext())
                // Without media permission the download request is silently skipped.
                if ((activity as BaseActivity).isMediaPermission) {
                    documentListViewModel.downloadDocument(_document, downloadPath)
                }

            },
            DocumentType.VEHICLE_DOCUMENT
        )
        overflowBottomSheetDialog.show(
            childFragmentManager,
            "OverflowBottomSheetDocuments"
        )
    }

    private fun getDocumentsAndPhotoFromVehicle(vehicle: VehicleQueryResult) {
        if (LaunchDarklyHelper.reconMobileAttachments) {
            requireView().findViewById<View>(R.id.layoutDocument).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutPhoto).visibility = View.VISIBLE
            // A null list means it is not loaded yet, so it is fetched. A non-null list, even an
            // empty one, is shown as is. Photos follow the same rule.
            if (vehicle.documentList != null) {
                displayVehicleDocuments(vehicle.documentList)
            } else {
                vehicleDetailsViewModel.getVehicleDocuments(vehicle.id)
            }

            if (vehicle.photoList != null) {
                displayVehiclePhotos(vehicle.photoList)
            } else {
                vehicleDetailsViewModel.getVehiclePhotos(vehicle.id)
            }
        } else {
            requireView().findViewById<View>(R.id.layoutDocument).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutPhoto).visibility = View.GONE
        }
    }

    /**
     * Nulling photoList and reposting the vehicle re-notifies observers. With photoList null,
     * getDocumentsAndPhotoFromVehicle fetches photos again instead of reusing them. postValue
     * delivers later on the main thread.
     */
    private fun updateCommentsAndVlp() {
        val vehicleObj = vehicleDetailsViewModel.vehicle.value
        vehicleObj?.photoList = null
        vehicleDetailsViewModel.vehicle.postValue(vehicleObj)
        RLog.d("VDP: updateCommentsAndVlp called")
    }

    private fun onRefresh() {
        // vehicleId is set only when the args carried a vehicle. Without one, the vehicle is not
        // reloaded.
        vehicleDetailsViewModel.vehicleId?.let {
            getVehicleByVin(it)
        }
        getTemplatesIfPermitted()
        refreshDocumentAndPhoto()
    }

    /**
     * Both lists are nulled so getDocumentsAndPhotoFromVehicle refetches them. Nothing happens
     * unless receivedVehicle is a VehicleQueryResult.
     */
    private fun refreshDocumentAndPhoto() {
        val vehicle = vehicleDetailsViewModel.receivedVehicle
        if (vehicle is VehicleQueryResult) {
            vehicle.documentList = null
            vehicle.photoList = null
            getDocumentsAndPhotoFromVehicle(vehicle)
        }
    }

}
