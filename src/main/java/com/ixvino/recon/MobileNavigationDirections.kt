/*
 * Builds navigation requests for two message-list actions. Each request carries the same eight
 * vehicle and task values. Each companion factory wraps its arguments in a private NavDirections
 * type. That type turns them into a Bundle under fixed string keys and names the action by
 * resource id, so the destination must read exactly those keys.
 */
package com.ixvino.recon

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The private constructor means callers use only the companion factories.
 */
class MobileNavigationDirections private constructor() {
  /**
   * As a data class, two requests with equal arguments compare equal.
   */
  private data class ActionToMessageTdpList(
    val vehicleId: String,
    val taskId: String?,
    val vin: String,
    val stockNumber: String,
    val ymm: String,
    val odometer: String?,
    val showTag: Boolean,
    val taskTypeName: String?
  ) : NavDirections {
    /**
     * Makes a new Bundle on each call; a null taskId, odometer or taskTypeName is stored as a null
     * entry, not left out.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vehicleId", this.vehicleId)
      result.putString("taskId", this.taskId)
      result.putString("vin", this.vin)
      // The key differs from the property name, so the receiver reads "stock_number".
      result.putString("stock_number", this.stockNumber)
      result.putString("ymm", this.ymm)
      result.putString("odometer", this.odometer)
      result.putBoolean("showTag", this.showTag)
      result.putString("taskTypeName", this.taskTypeName)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_message_tdp_list
  }

  private data class ActionToMessageVdpList(
    val vehicleId: String,
    val taskId: String?,
    val vin: String,
    val stockNumber: String,
    val ymm: String,
    val odometer: String?,
    val showTag: Boolean,
    val taskTypeName: String?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vehicleId", this.vehicleId)
      result.putString("taskId", this.taskId)
      result.putString("vin", this.vin)
      result.putString("stock_number", this.stockNumber)
      result.putString("ymm", this.ymm)
      result.putString("odometer", this.odometer)
      result.putBoolean("showTag", this.showTag)
      result.putString("taskTypeName", this.taskTypeName)
      return result
    }

    /**
     * This action id is the only difference from ActionToMessageTdpList.
     */
    override fun getActionId(): Int = R.id.action_to_message_vdp_list
  }

  companion object {
    /**
     * Returns the NavDirections interface, which keeps the implementing class private.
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
    ): NavDirections = ActionToMessageTdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag,
        taskTypeName)

    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = ActionToMessageVdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag,
        taskTypeName)
  }
}
