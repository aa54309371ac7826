/*
 * Builds navigation actions out of the line item screen. The vehicle-details action is a private
 * data class that reports a fixed action id and packs its five values into a Bundle. Callers only
 * see it through the NavDirections returned by the companion factory. The two message-list
 * factories pass their arguments unchanged to MobileNavigationDirections.
 */
package com.ixvino.recon.ui.lineitems

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

class ReconLineItemFragmentDirections private constructor() {
    private data class ActionLineItemListFragmentToVehicleDetailsScreen(
        val vehicle: String?,

        val vin: String?,

        val shouldUploadLocation: Boolean,

        val taskIdNeedOpenLineItem: String? = null,

        val openComment: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_lineItemListFragment_to_vehicle_details_screen

        /**
         * A new Bundle is built on each call. Null strings are stored as null entries under their
         * keys, and the two defaulted values are always written, so openComment is false when the
         * caller left it out.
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
        fun actionLineItemListFragmentToVehicleDetailsScreen(
            vehicle: String?,
            vin: String?,
            shouldUploadLocation: Boolean,
            taskIdNeedOpenLineItem: String? = null,
            openComment: Boolean = false
        ): NavDirections = ActionLineItemListFragmentToVehicleDetailsScreen(vehicle, vin, shouldUploadLocation, taskIdNeedOpenLineItem, openComment)

        /**
         * Takes the same parameters as actionToMessageVdpList; only the MobileNavigationDirections
         * factory it calls differs.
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
        ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag, taskTypeName)

        fun actionToMessageVdpList(
            vehicleId: String,
            taskId: String?,
            vin: String,
            stockNumber: String,
            ymm: String,
            odometer: String?,
            showTag: Boolean,
            taskTypeName: String?
        ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag, taskTypeName)
    }
}
