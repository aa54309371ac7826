/*
 * Builds the navigation actions that lead away from the vehicle photo list screen. The class
 * cannot be instantiated, so callers use the companion factories, each of which returns a
 * NavDirections that pairs an action id with an argument Bundle. The vehicle-details action is
 * built here, while the two message list actions hand their arguments unchanged to
 * MobileNavigationDirections.
 */
package com.ixvino.recon.ui.vehiclephotolist

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

class VehiclePhotoListFragmentDirections private constructor() {
  private data class ActionLandToVehicleDetailsFragment(
    val vehicle: String?,
    val vin: String?,
    val shouldUploadLocation: Boolean,
    val taskIdNeedOpenLineItem: String? = null,
    val openComment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment

    /**
     * Writes all five values, including nulls and defaulted ones, so the destination sees every
     * key. With the defaults, the task id is null and openComment is false.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vehicle", this.vehicle)
      result.putString("vin", this.vin)
      result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
      result.putString("taskIdNeedOpenLineItem", this.taskIdNeedOpenLineItem)
      result.putBoolean("openComment", this.openComment)
      return result
    }
  }

  companion object {
    fun actionLandToVehicleDetailsFragment(
      vehicle: String?,
      vin: String?,
      shouldUploadLocation: Boolean,
      taskIdNeedOpenLineItem: String? = null,
      openComment: Boolean = false
    ): NavDirections =
        ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation,
        taskIdNeedOpenLineItem, openComment)

    /**
     * Forwards the same eight arguments to the shared global action.
     */
    fun actionToMessageTdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin, stockNumber, ymm,
        odometer, showTag, taskTypeName)

    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin, stockNumber, ymm,
        odometer, showTag, taskTypeName)
  }
}
