package com.ixvino.recon.ui.vehiclelist

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.TouchableMapView
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.util.MapHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.util.UUID
import javax.inject.Inject

class VehicleDetailsFragment : BaseFragment(),
    ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback, OverflowBottomSheetVDP.Listener, EditCompletedTaskFragmentGroups.Callback,
    AddOrEditTaskDialogFragmentGroups.Callback {

    internal lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    private var tagDialog: Dialog? = null

    @Inject
    lateinit var internalStorage: InternalStorage

    private lateinit var editTaskViewModel: EditTaskViewModel
    private var googleMap: GoogleMap? = null
    private var setMapLocationWhenReady: Boolean = false

    /**
     * Templates are requested only when the logged-in dealer has TASKS_EDIT. A missing dealer or a
     * null feature list requests nothing.
     */
    private fun getTemplatesIfPermitted() {
        internalStorage.loggedInDealer?.also { dealer ->
            dealer.features?.also { features ->
                if (features.contains(ReconFeatures.TASKS_EDIT)) {
                    vehicleDetailsViewModel.getReconPlanTemplatesByDealerId()
                }
            }
        }
    }

    private fun startAddOrEditTaskGroups(
        task: ReconTaskSimpleQueryResult? = null,
        group: ReconTaskGroupQueryResult? = null
    ) {
        // With the collapse flag on, the current vehicle is handed to setVehicleDiscard before any
        // editing begins.
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            vehicleDetailsViewModel.setVehicleDiscard(vehicleDetailsViewModel.vehicle.value)
        }
        // The task and group are set on the shared view model before a dialog is shown, because
        // the dialogs are built without arguments.
        editTaskViewModel.setEditingTaskWithGroups(task)
        editTaskViewModel.setEditingGroup(group)
        // Completed tasks open the completed-task editor. New tasks (null) and all other statuses
        // open the add/edit dialog.
        if (task != null && task.status == ReconTaskStatus.COMPLETED) {

            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                // The approval workflow passes the line items of task.clone() rather than those of
                // the task itself.
                EditCompletedTaskFragmentGroups.newInstance(this, task.clone().lineItems).show(parentFragmentManager, "EditCompletedTaskFragment")
            } else {
                (parentFragmentManager.fragmentFactory.instantiate(ClassLoader.getSystemClassLoader(),
                    EditCompletedTaskFragmentGroups::class.java.name) as EditCompletedTaskFragmentGroups)
                    .show(parentFragmentManager, "EditCompletedTaskFragment")
            }
        } else {
            (parentFragmentManager.fragmentFactory.instantiate(ClassLoader.getSystemClassLoader(),
                AddOrEditTaskDialogFragmentGroups::class.java.name) as AddOrEditTaskDialogFragmentGroups)
                .show(parentFragmentManager, "AddOrEditTaskDialogFragment")
        }
    }

    override fun taskEdited(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        vehicleDetailsViewModel.editTask(task, group)
    }

    override fun taskAdded(task: ReconTaskSimpleQueryResult) {
        // Each added task gets a fresh random tempTaskId before it reaches the view model.
        task.tempTaskId = UUID.randomUUID()
        vehicleDetailsViewModel.addTask(task)
    }

    private fun showTagDialog() {
        // Any dialog already showing is closed first, even when nothing new opens.
        dismissTagDialog()
        activity ?: return
        val vehicle = vehicleDetailsViewModel.vehicle.value ?: return

        if (!canOpenTagBottomSheet(vehicle)) return
        VehicleStatusDialog(vehicle).show(childFragmentManager, null)
    }

    /**
     * The tag sheet opens only when at least one of these states applies.
     */
    private fun canOpenTagBottomSheet(vehicle: VehicleQueryResult): Boolean {
        return vehicle.isArchived
            || VehicleTextHelper.shouldShowRecall(vehicle.recall)
            || vehicle.reconStatus === ReconStatus.RETAIL_READY
            || vehicle.reconStatus === ReconStatus.EXEMPT
            || vehicle.isSold
    }

    private fun dismissTagDialog() {
        if (tagDialog?.isShowing == true) {
            tagDialog?.dismiss()
        }
    }

    private fun startShowPhotoList() {
        val c = context ?: return
        val vehicle = vehicleDetailsViewModel.vehicle.value ?: return

        val vehicleId = vehicle.id.toString()
        val stockNumber = vehicle.stockNumber
        val vin = vehicle.vin
        val ymm = VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle).toString()
        val odo = VehicleTextHelper.getOdometerTextShort(c, vehicle).toString()
        VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToVehiclePhotoListScreen(
            vehicleId, vin, stockNumber, ymm, odo
        ).also {
            findNavController().navigate(it)
        }
    }

    /**
     * The placeholder stays visible until setMapLocation finds a usable position.
     */
    private fun initMap() {
        val mapView = requireView().findViewById<TouchableMapView>(R.id.map_view)
        mapView.onCreate(null)
        mapView.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                googleMap = map
                activity?.let { MapsInitializer.initialize(it.applicationContext) }
                if (setMapLocationWhenReady) {
                    setMapLocation()
                }
            }
        })
        requireView().findViewById<ConstraintLayout?>(R.id.map_section)?.visibility = INVISIBLE
        requireView().findViewById<ConstraintLayout?>(R.id.no_location)?.visibility = VISIBLE
    }

    /**
     * If the map is not ready yet, a flag is set and onMapReady repeats this call.
     */
    private fun setMapLocation() {
        if (googleMap == null) {
            setMapLocationWhenReady = true
            return
        }

        val location = getLocation()
        val position = getPositionFromLocation(location)

        // A missing location and a location with a zero coordinate both show the placeholder.
        if (location == null || position == null) {
            requireView().findViewById<ConstraintLayout?>(R.id.map_section)?.visibility = INVISIBLE
            requireView().findViewById<ConstraintLayout?>(R.id.no_location)?.visibility = VISIBLE
            return
        }

        googleMap?.run {
            // Clearing first keeps a single marker when this runs more than once.
            clear()
            val zoomLevel = 18f
            moveCamera(CameraUpdateFactory.newLatLngZoom(
                MapHelper.getCameraPosition(position), zoomLevel))
            addMarker(MarkerOptions().position(position))
            setOnMapClickListener {
                // The click handler keeps the coordinates of this call.
                val gmmIntentUri = Uri.parse("google.navigation:q=${position.latitude},${position.longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                startActivity(mapIntent)
            }
        }

        requireView().findViewById<TextView?>(R.id.location_created_by_name)?.run {
            text = location.createdByName
        }

        requireView().findViewById<TextView?>(R.id.last_location_time)?.run {
            text = VehicleTextHelper.getLocationDateString(location.createdOn)
        }

        // Without a task name the label is hidden and the text is emptied, so a name from an
        // earlier location does not remain.
        if (location.reconTaskTypeName != null) {
            requireView().findViewById<TextView?>(R.id.location_for)?.visibility = VISIBLE
            requireView().findViewById<TextView?>(R.id.location_task)?.run {
                text = location.reconTaskTypeName
            }
        } else {
            requireView().findViewById<TextView?>(R.id.location_for)?.visibility = GONE
            requireView().findViewById<TextView?>(R.id.location_task)?.run {
                text = ""
            }
        }

        requireView().findViewById<ConstraintLayout?>(R.id.map_section)?.visibility = VISIBLE
        requireView().findViewById<ConstraintLayout?>(R.id.no_location)?.visibility = INVISIBLE
    }

    /**
     * Returns the last entry of the vehicle's locations. A null or empty list gives null.
     */
    private fun getLocation(): VehicleLocationQueryResult? {
        val vehicle = vehicleDetailsViewModel.vehicle.value ?: return null
        return vehicle.locations?.let { locations ->
            if (locations.isNotEmpty()) {
                locations[locations.size - 1]
            } else {
                null
            }
        }
    }

    private fun getPositionFromLocation(location: VehicleLocationQueryResult?): LatLng? {
        location?.location?.run {
            // A latitude or longitude of exactly 0.0 counts as no position. For example, (0.0,
            // 12.5) returns null.
            if (latitude != 0.0 && longitude != 0.0) {
                return LatLng(latitude, longitude)
            }
        }

        return null
    }

    /**
     * With the collapse flag on, a clone of the vehicle is stored as a backup before the popup
     * opens.
     */
    override fun onOverflowClick(task: ReconTaskSimpleQueryResult) {
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            val vehicle = vehicleDetailsViewModel.vehicle.value
            vehicle?.let {
                vehicleDetailsViewModel.setBackupVehicle(vehicleDetailsViewModel.cloneVehicle(it))
            }
        }
        // The group that holds the clicked task
        val group = vehicleDetailsViewModel.vehicle.value?.reconPlan?.reconTaskGroups?.items
            ?.firstOrNull { g -> g.reconTasks?.items?.contains(task) == true }
        group?.also {
            // No popup opens when no group's task list contains the task, as matched by contains.
            popup(
                task.reconTaskTypeName,
                vehicleDetailsViewModel.vehicle.value?.stockNumber,
                task,
                it
            )
        }
    }
}
