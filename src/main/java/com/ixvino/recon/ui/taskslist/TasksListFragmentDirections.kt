/*
 * Builds NavDirections objects for navigating away from the task list screen. Each private data
 * class pairs one action ID with a Bundle whose string keys must match what the destination reads
 * back. Callers go only through the companion factories, since the outer class cannot be
 * instantiated. The two message-list factories pass their arguments unchanged to
 * MobileNavigationDirections.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

class TasksListFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal arguments compare equal and share a hash code.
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
     * A fresh Bundle is built on every call, so changing a returned Bundle does not affect later
     * calls.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null vehicle or vin is still stored under its key, so the destination finds the key
      // present with a null value.
      result.putString("vehicle", this.vehicle)
      result.putString("vin", this.vin)
      result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
      result.putString("taskIdNeedOpenLineItem", this.taskIdNeedOpenLineItem)
      result.putBoolean("openComment", this.openComment)
      return result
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
     * The taskId key is written even when null, just like the task key.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("task", this.task)
      result.putString("taskId", this.taskId)
      result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
      // This stays false unless the caller passes true to the factory.
      result.putBoolean("shouldShowMessageScreen", this.shouldShowMessageScreen)
      return result
    }
  }

  private data class ActionLandToTaskListFragment(
    val vin: String? = null,
    val useScanClientDestination: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_taskListFragment

    /**
     * Calling the factory with no arguments yields a Bundle with a null vin and a false
     * useScanClientDestination.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vin", this.vin)
      result.putBoolean("useScanClientDestination", this.useScanClientDestination)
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
     * Arguments are forwarded in the same order to the global action, which builds the Bundle
     * itself.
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
    ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin,
        stockNumber, ymm, odometer, showTag, taskTypeName)

    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin,
        stockNumber, ymm, odometer, showTag, taskTypeName)
  }
}
