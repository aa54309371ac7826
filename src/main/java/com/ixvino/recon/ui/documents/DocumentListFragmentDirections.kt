/*
 * Builds the NavDirections used to navigate away from the document list. The two message-list
 * helpers pass their eight arguments unchanged and in the same order to
 * MobileNavigationDirections, while the preview action wraps one JSON string under the key
 * documentJson.
 */
package com.ixvino.recon.ui.documents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

class DocumentListFragmentDirections private constructor() {
  /**
   * Private, so callers see it only as NavDirections; as a data class, two instances with the same
   * documentJson compare equal.
   */
  private data class ActionLandToDocumentPreviewActivity(
    val documentJson: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_documentPreviewActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("documentJson", this.documentJson)
      return result
    }
  }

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
    ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(
        vehicleId,
        taskId, vin, stockNumber, ymm, odometer, showTag, taskTypeName)

    fun actionToMessageVdpList(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(
        vehicleId,
        taskId, vin, stockNumber, ymm, odometer, showTag, taskTypeName)

    fun actionLandToDocumentPreviewActivity(documentJson: String): NavDirections =
        ActionLandToDocumentPreviewActivity(documentJson)
  }
}
