/*
 * Creates the navigation requests for actions that leave the dealer list screen. Each private data
 * class pairs an action id from R with a Bundle of arguments. The companion functions are the only
 * way to get these objects, because the classes and the outer constructor are private. Two of the
 * functions build nothing themselves and hand their arguments to MobileNavigationDirections
 * instead.
 */
package com.ixvino.recon.ui.dealerlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The private constructor means this class is never created; callers use only its companion
 * functions.
 */
class DealerListFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal exactly when all five fields match.
   */
  private data class ActionLandToVehicleDetailsFragment(
    val vehicle: String?,
    val vin: String?,
    val shouldUploadLocation: Boolean,
    val taskIdNeedOpenLineItem: String? = null,
    val openComment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment

    /**
     * A new Bundle is built on each call. A null vehicle, vin or taskIdNeedOpenLineItem is still
     * stored as a null entry under its key, and defaulted values such as openComment = false are
     * always written.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("vehicle", this@ActionLandToVehicleDetailsFragment.vehicle)
      putString("vin", this@ActionLandToVehicleDetailsFragment.vin)
      putBoolean("shouldUploadLocation", this@ActionLandToVehicleDetailsFragment.shouldUploadLocation)
      putString("taskIdNeedOpenLineItem", this@ActionLandToVehicleDetailsFragment.taskIdNeedOpenLineItem)
      putBoolean("openComment", this@ActionLandToVehicleDetailsFragment.openComment)
    }
  }

  private data class ActionLandToTaskDetailsFragment(
    val task: String?,
    val taskId: String?,
    val shouldUploadLocation: Boolean,
    val shouldShowMessageScreen: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_taskDetailsFragment

    /**
     * All four keys are written on every call, so shouldShowMessageScreen is present as false even
     * when the caller leaves it out.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("task", this@ActionLandToTaskDetailsFragment.task)
      putString("taskId", this@ActionLandToTaskDetailsFragment.taskId)
      putBoolean("shouldUploadLocation", this@ActionLandToTaskDetailsFragment.shouldUploadLocation)
      putBoolean("shouldShowMessageScreen", this@ActionLandToTaskDetailsFragment.shouldShowMessageScreen)
    }
  }

  /**
   * With both arguments defaulted, actionLandToTaskListFragment() produces a vin of null and a
   * useScanClientDestination of false.
   */
  private data class ActionLandToTaskListFragment(
    val vin: String? = null,
    val useScanClientDestination: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_taskListFragment

    override fun getArguments(): Bundle = Bundle().apply {
      putString("vin", this@ActionLandToTaskListFragment.vin)
      putBoolean("useScanClientDestination", this@ActionLandToTaskListFragment.useScanClientDestination)
    }
  }

  companion object {
    fun actionLandToVehicleDetailsFragment(
      vehicle: String?,
      vin: String?,
      shouldUploadLocation: Boolean,
      taskIdNeedOpenLineItem: String? = null,
      openComment: Boolean = false
    ): NavDirections = ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation, taskIdNeedOpenLineItem,
        openComment)

    fun actionLandToTaskDetailsFragment(
      task: String?,
      taskId: String?,
      shouldUploadLocation: Boolean,
      shouldShowMessageScreen: Boolean = false
    ): NavDirections = ActionLandToTaskDetailsFragment(task, taskId, shouldUploadLocation, shouldShowMessageScreen)

    /**
     * The return type is NavDirections, so callers cannot see the private class behind it.
     */
    fun actionLandToTaskListFragment(vin: String? = null, useScanClientDestination: Boolean = false): NavDirections =
        ActionLandToTaskListFragment(vin, useScanClientDestination)

    /**
     * The return type is inferred from MobileNavigationDirections. Named arguments keep the many
     * String parameters from being passed in the wrong order.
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
    ) = MobileNavigationDirections.actionToMessageTdpList(vehicleId = vehicleId, taskId = taskId, vin = vin,
        stockNumber = stockNumber, ymm = ymm, odometer = odometer, showTag = showTag, taskTypeName = taskTypeName)

    /**
     * This mirrors actionToMessageTdpList but calls the Vdp action instead.
     */
    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ) = MobileNavigationDirections.actionToMessageVdpList(vehicleId = vehicleId, taskId = taskId, vin = vin,
        stockNumber = stockNumber, ymm = ymm, odometer = odometer, showTag = showTag, taskTypeName = taskTypeName)
  }
}
