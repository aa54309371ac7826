/*
 * Offers the two message-list navigation actions reachable from the photo preview screen. Each one
 * passes its eight arguments unchanged and in the same order to the matching action on
 * MobileNavigationDirections. The private constructor means only the companion functions can be
 * used.
 */
package com.ixvino.recon.ui.photo

import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections

class PreviewPhotoActivityDirections private constructor() {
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
    ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId,taskId,vin,
        stockNumber,ymm,odometer,showTag,taskTypeName)

    /**
     * Has the same signature as actionToMessageTdpList; only the target action differs.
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
    ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId,taskId,vin,
        stockNumber,ymm,odometer,showTag,taskTypeName)
  }
}
