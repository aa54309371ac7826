/*
 * Navigation directions available from DocumentPreviewActivity. Both actions pass their arguments
 * unchanged and in the same order to MobileNavigationDirections, so the destinations and argument
 * handling are defined there.
 */
package com.ixvino.recon.ui.documents

import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections

/**
 * The private constructor means no instances are created; only the companion functions are used.
 */
class DocumentPreviewActivityDirections private constructor() {
    companion object {
        /**
         * taskId, odometer and taskTypeName are the only nullable arguments here.
         */
        fun actionToMessageTdpList(vehicleId: String, taskId: String?, vin: String,
                stockNumber: String, ymm: String, odometer: String?, showTag: Boolean,
                taskTypeName: String?): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin,
                stockNumber, ymm, odometer, showTag, taskTypeName)

        fun actionToMessageVdpList(vehicleId: String, taskId: String?, vin: String,
                stockNumber: String, ymm: String, odometer: String?, showTag: Boolean,
                taskTypeName: String?): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin,
                stockNumber, ymm, odometer, showTag, taskTypeName)
    }
}
