/*
 * Builds the Navigation component's NavDirections objects for actions that leave the settings
 * screen. The companion factories take one of three paths: they wrap a bare action id in
 * ActionOnlyNavDirections, delegate to MobileNavigationDirections for the two message-list
 * actions, or construct one of the private data classes below. Each data class writes its fields
 * into a new Bundle under fixed string keys and reports its action id. A NavController reads both
 * values when it navigates.
 */
package com.ixvino.recon.ui.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The private constructor means no instance is ever made; callers use only the companion
 * functions.
 */
class SettingsFragmentDirections private constructor() {

    companion object {
        /**
         * These actions carry no arguments, so ActionOnlyNavDirections supplies an empty Bundle
         * along with the action id.
         */
        fun actionSettingsToDealerListFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_settings_to_dealerListFragment
        )

        fun actionSettingsToEnvironmentsListFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_settings_to_environmentsListFragment
        )

        /**
         * The optional parameters default to null and false, so callers with only a vehicle, VIN
         * and upload flag get those values in the Bundle.
         */
        fun actionLandToVehicleDetailsFragment(
            vehicle: String?,
            vin: String?,
            shouldUploadLocation: Boolean,
            taskIdNeedOpenLineItem: String? = null,
            openComment: Boolean = false
        ): NavDirections = ActionLandToVehicleDetailsFragment(
            vehicle,
            vin,
            shouldUploadLocation,
            taskIdNeedOpenLineItem,
            openComment
        )

        /**
         * shouldShowMessageScreen defaults to false when omitted; the other three values are
         * passed straight into the Bundle.
         */
        fun actionLandToTaskDetailsFragment(
            task: String?,
            taskId: String?,
            shouldUploadLocation: Boolean,
            shouldShowMessageScreen: Boolean = false
        ): NavDirections = ActionLandToTaskDetailsFragment(
            task,
            taskId,
            shouldUploadLocation,
            shouldShowMessageScreen
        )

        /**
         * Calling this with no arguments still yields a Bundle holding a null "vin" and a false
         * "useScanClientDestination".
         */
        fun actionLandToTaskListFragment(
            vin: String? = null,
            useScanClientDestination: Boolean = false
        ): NavDirections = ActionLandToTaskListFragment(
            vin,
            useScanClientDestination
        )

        /**
         * All eight values are forwarded unchanged, so the action id and Bundle come from
         * MobileNavigationDirections, not from this class.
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
        ): NavDirections = MobileNavigationDirections.actionToMessageTdpList(
            vehicleId,
            taskId,
            vin,
            stockNumber,
            ymm,
            odometer,
            showTag,
            taskTypeName
        )

        /**
         * This mirrors actionToMessageTdpList with the same parameter list, but forwards to the
         * VDP variant.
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
        ): NavDirections = MobileNavigationDirections.actionToMessageVdpList(
            vehicleId,
            taskId,
            vin,
            stockNumber,
            ymm,
            odometer,
            showTag,
            taskTypeName
        )
    }

    /**
     * Being a data class, two instances with equal fields compare equal.
     */
    private data class ActionLandToVehicleDetailsFragment(
        val vehicle: String?,
        val vin: String?,
        val shouldUploadLocation: Boolean,
        val taskIdNeedOpenLineItem: String? = null,
        val openComment: Boolean = false
    ) : NavDirections {
        /**
         * A fresh Bundle is built on each call, so changing a returned Bundle does not affect
         * later calls.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Bundle.putString accepts null, so a null vehicle is stored as an explicit null under
            // its key.
            result.putString("vehicle", this.vehicle)
            result.putString("vin", this.vin)
            result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
            result.putString("taskIdNeedOpenLineItem", this.taskIdNeedOpenLineItem)
            result.putBoolean("openComment", this.openComment)
            return result
        }

        override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment
    }

    private data class ActionLandToTaskDetailsFragment(
        val task: String?,
        val taskId: String?,
        val shouldUploadLocation: Boolean,
        val shouldShowMessageScreen: Boolean = false
    ) : NavDirections {
        /**
         * All four keys are always written, including false booleans and null strings.
         */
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

    private data class ActionLandToTaskListFragment(
        val vin: String? = null,
        val useScanClientDestination: Boolean = false
    ) : NavDirections {
        /**
         * Both keys are written even when the values are the defaults.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("vin", this.vin)
            result.putBoolean("useScanClientDestination", this.useScanClientDestination)
            return result
        }

        override fun getActionId(): Int = R.id.action_land_to_taskListFragment
    }
}
