/*
 * Builds the NavDirections values used to leave the vehicle list screen. Each companion factory
 * wraps its arguments in a private data class. That class's getActionId names the navigation
 * action, and its getArguments copies every field into a fresh Bundle under a fixed string key.
 * The two message-list factories forward to MobileNavigationDirections instead of defining their
 * own classes.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The private constructor blocks instances, so callers only reach the companion factories.
 */
class VehicleListFragmentDirections private constructor() {
    /**
     * Being a data class, two directions with equal fields compare equal. Nullable strings are put
     * into the Bundle as null rather than left out.
     */
    private data class ActionLandToVehicleDetailsFragment(val vehicle: String?, val vin: String?, val shouldUploadLocation: Boolean, val taskIdNeedOpenLineItem: String? = null, val openComment: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Each key string must match the argument name the destination reads. A renamed key
            // would silently arrive as missing.
            result.putString("vehicle", this.vehicle)
            result.putString("vin", this.vin)
            result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
            result.putString("taskIdNeedOpenLineItem", this.taskIdNeedOpenLineItem)
            // When the caller omits openComment it defaults to false, and that false is still
            // written, so the key is always present.
            result.putBoolean("openComment", this.openComment)
            return result
        }
    }

    private data class ActionLandToTaskDetailsFragment(val task: String?, val taskId: String?, val shouldUploadLocation: Boolean, val shouldShowMessageScreen: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_land_to_taskDetailsFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("task", this.task)
            result.putString("taskId", this.taskId)
            result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
            result.putBoolean("shouldShowMessageScreen", this.shouldShowMessageScreen)
            return result
        }
    }

    /**
     * Both fields have defaults, so actionLandToTaskListFragment() yields a Bundle with vin null
     * and useScanClientDestination false.
     */
    private data class ActionLandToTaskListFragment(val vin: String? = null, val useScanClientDestination: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_land_to_taskListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("vin", this.vin)
            result.putBoolean("useScanClientDestination", this.useScanClientDestination)
            return result
        }
    }

    companion object {
        /**
         * The declared return type is NavDirections, which keeps the private classes hidden from
         * callers.
         */
        fun actionLandToVehicleDetailsFragment(vehicle: String?, vin: String?, shouldUploadLocation: Boolean, taskIdNeedOpenLineItem: String? = null, openComment: Boolean = false): NavDirections = ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation, taskIdNeedOpenLineItem, openComment)

        fun actionLandToTaskDetailsFragment(task: String?, taskId: String?, shouldUploadLocation: Boolean, shouldShowMessageScreen: Boolean = false): NavDirections = ActionLandToTaskDetailsFragment(task, taskId, shouldUploadLocation, shouldShowMessageScreen)

        fun actionLandToTaskListFragment(vin: String? = null, useScanClientDestination: Boolean = false): NavDirections = ActionLandToTaskListFragment(vin, useScanClientDestination)

        /**
         * These calls delegate so the action id and Bundle come from MobileNavigationDirections.
         */
        fun actionToMessageTdpList(vehicleId: String, taskId: String?, vin: String, stockNumber: String, ymm: String, odometer: String?, showTag: Boolean, taskTypeName: String?): NavDirections = MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag, taskTypeName)

        fun actionToMessageVdpList(vehicleId: String, taskId: String?, vin: String, stockNumber: String, ymm: String, odometer: String?, showTag: Boolean, taskTypeName: String?): NavDirections = MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag, taskTypeName)
    }
}
