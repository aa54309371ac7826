/*
 * Gives this screen's navigation actions to the message TDP and VDP lists. Both functions just
 * forward every argument, in the same order, to the matching MobileNavigationDirections function.
 * The private constructor leaves the companion functions as the only way in.
 */
package com.ixvino.recon.ui.settings

import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections

class EnvironmentsListFragmentDirections private constructor() {
  companion object {
    fun actionToMessageTdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections =
        MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer,
            showTag, taskTypeName)

    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections =
        MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer,
            showTag, taskTypeName)
  }
}
