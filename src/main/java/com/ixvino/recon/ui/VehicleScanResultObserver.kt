/*
 * Drives the main screen's response to a vehicle scan as its result changes state. While the scan
 * is in progress the shared loading bar is shown, and success or error hides it. Success hands the
 * scan data to the activity to pick a destination. A 404 failure shows a snackbar, and any other
 * error or failure offers a retry dialog.
 */
package com.ixvino.recon.ui

import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar

import androidx.lifecycle.Observer

import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.VehicleScanResult
import com.ixvino.recon.util.RLog
import com.google.android.material.snackbar.Snackbar

internal class VehicleScanResultObserver(private val activity: MainActivity) :
    Observer<Result<VehicleScanResult?>> {
    /**
     * A null result, or any other Result subtype, matches no branch and changes nothing.
     */
    override fun onChanged(result: Result<VehicleScanResult?>?) {
        if (result is Result.InProgress) {
            RLog.i("vin scan in progress!")
            val progressBar =
                activity.findViewById<ProgressBar>(R.id.main_loading_progress)
            progressBar.visibility = View.VISIBLE
        } else if (result is Result.Success) {
            val progressBar =
                activity.findViewById<ProgressBar>(R.id.main_loading_progress)
            progressBar.visibility = View.GONE
            RLog.i("vin scan data received : SHOULD GO TO   " + result.data!!.scanClientDestination)
            activity.switchToDestinationBasedOnNewApiVinscanPoint(result.data)
            // The pending line-item task id is cleared after switching destination, so a later
            // scan does not pick it up.
            activity.mainViewModel.taskIdNeedOpenLineItem = null
        } else if (result is Result.Error || result is Result.Failure) {
            activity.mainViewModel.taskIdNeedOpenLineItem = null
            val progressBar =
                activity.findViewById<ProgressBar>(R.id.main_loading_progress)
            progressBar.visibility = View.GONE
            RLog.e("vin scan error = " + result.toString())
            // A Failure with return code 404 means the vehicle was not found. An Error, or a
            // Failure with any other code, falls through to the retry dialog.
            if (result is Result.Failure && result.returnCode == 404) {
                activity.showSnackbar(
                    activity.getString(R.string.scaned_venicle_not_found),
                    activity.getString(R.string.ok),
                    Snackbar.LENGTH_LONG
                )
            } else {
                // use existing mechanism to tell the error.
                activity.showDialog(
                    R.string.report_scan_vin_failed_title,
                    R.string.report_scan_vin_failed_message,
                    R.string.retry,
                    { _: DialogInterface?, _: Int ->
                        if (activity.lastReceivedVin != null) {
                            // Retry repeats the request for the last received VIN. If no VIN was
                            // stored, the button does nothing.
                            activity.mainViewModel.vehiclesRecordLocationByDealerIdAndVin(
                                activity.lastReceivedVin!!
                            )
                        }
                    },
                    R.string.cancel
                )
            }
        }
    }
}
