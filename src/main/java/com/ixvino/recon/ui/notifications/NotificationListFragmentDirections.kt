/*
 * Describes the navigation moves that start from the notification list: to vehicle details, to
 * task details, to the task list, and to the two message lists. Each private data class holds one
 * move's arguments. Its getArguments packs them into a new Bundle under fixed string keys, and
 * getActionId returns the matching action resource id. The companion functions are the only way to
 * get these objects, and each returns them typed as plain NavDirections. The two message-list
 * functions build nothing here and pass their arguments straight on to MobileNavigationDirections.
 */
package com.ixvino.recon.ui.notifications

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The private constructor means this class is never instantiated and serves only as a holder for
 * its companion object.
 */
class NotificationListFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal arguments compare equal.
   */
  private data class ActionLandToVehicleDetailsFragment(
    val vehicle: String?,
    val vin: String?,
    val shouldUploadLocation: Boolean,
    val taskIdNeedOpenLineItem: String? = null,
    val openComment: Boolean = false
  ) : NavDirections {
    /**
     * Every key is written on every call, including default values, so a destination always finds
     * all five entries. For example, openComment is false when the caller left it out.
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

    /**
     * Each call returns the same resource id, whatever the arguments are.
     */
    override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment
  }

  private data class ActionLandToTaskDetailsFragment(
    val task: String?,
    val taskId: String?,
    val shouldUploadLocation: Boolean,
    val shouldShowMessageScreen: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("task", this.task)
      result.putString("taskId", this.taskId)
      result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
      result.putBoolean("shouldShowMessageScreen", this.shouldShowMessageScreen)
      return result
    }

    override fun getActionId(): Int = R.id.action_land_to_taskDetailsFragment
  }

  /**
   * Both fields have defaults, so a call with no arguments yields a null vin and
   * useScanClientDestination false.
   */
  private data class ActionLandToTaskListFragment(
    val vin: String? = null,
    val useScanClientDestination: Boolean = false
  ) : NavDirections {
    /**
     * A null vin is still put under the "vin" key as a null String entry.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vin", this.vin)
      result.putBoolean("useScanClientDestination", this.useScanClientDestination)
      return result
    }

    override fun getActionId(): Int = R.id.action_land_to_taskListFragment
  }

  companion object {
    fun actionLandToVehicleDetailsFragment(
      vehicle: String?,
      vin: String?,
      shouldUploadLocation: Boolean,
      taskIdNeedOpenLineItem: String? = null,
      openComment: Boolean = false
    ): NavDirections = ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation,
        taskIdNeedOpenLineItem, openComment)

    fun actionLandToTaskDetailsFragment(
      task: String?,
      taskId: String?,
      shouldUploadLocation: Boolean,
      shouldShowMessageScreen: Boolean = false
    ): NavDirections = ActionLandToTaskDetailsFragment(task, taskId, shouldUploadLocation,
        shouldShowMessageScreen)

    fun actionLandToTaskListFragment(vin: String? = null, useScanClientDestination: Boolean =
        false): NavDirections = ActionLandToTaskListFragment(vin, useScanClientDestination)

    /**
     * Arguments are handed on in the same order they are received. vehicleId, vin, stockNumber and
     * ymm are non-null here, while taskId, odometer and taskTypeName may be null.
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
    ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId,
        vin, stockNumber, ymm, odometer, showTag, taskTypeName)

    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId,
        vin, stockNumber, ymm, odometer, showTag, taskTypeName)
  }
}
