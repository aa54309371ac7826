/*
 * Updates the vehicle details fragment from vehicle load results. InProgress shows the loading
 * indicator. Success hides it and prepares the vehicle's tasks. Any other result hides it and
 * shows a snackbar whose retry action is VehicleDetailsRefreshCallback, which reaches the view
 * model through this observer's public fragment.
 */
package com.ixvino.recon.ui.vehiclelist

import androidx.lifecycle.Observer
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.util.TaskHelper

internal class VehicleDetailsVehicleObserver<T>(val fragment: VehicleDetailsFragment) : Observer<Result<VehicleQueryResult>> {

    override fun onChanged(result: Result<VehicleQueryResult>?) {
        // A null result is ignored, and the loading indicator stays as it was.
        result?.let {
            when (it) {
                is Result.InProgress -> fragment.showVehicleLoadingProgress(true)
                is Result.Success -> {
                    fragment.showVehicleLoadingProgress(false)
                    val vehicleQueryResult = it.data
                    // These TaskHelper calls run in this order on the same vehicleQueryResult, and
                    // their return values are not used. The last call also takes the received
                    // vehicle, the pass-through flag and whether the updated-plan bottom view is
                    // showing.
                    TaskHelper.defaultTaskGroup(vehicleQueryResult)
                    TaskHelper.moveAllTaskCompletedToTopList(vehicleQueryResult)
                    TaskHelper.calculateSequence(vehicleQueryResult,
                            fragment.vehicleDetailsViewModel.receivedVehicle,
                            LaunchDarklyHelper.passThroughFlag,
                            fragment.vehicleDetailsViewModel.isUpdatedPlanBottomShowing)
                    // The incoming vehicle is set only while backupVehicle is still null.
                    if (fragment.vehicleDetailsViewModel.backupVehicle == null) {
                        fragment.vehicleDetailsViewModel.setIncomingVehicle(vehicleQueryResult)
                    }
                }
                else -> {
                    fragment.showVehicleLoadingProgress(false)
                    fragment.showSnackbar(
                            fragment.getString(R.string.failed_to_load_vehicle_information),
                            fragment.getString(R.string.retry),
                            VehicleDetailsRefreshCallback(this))
                }
            }
        }
    }
}
