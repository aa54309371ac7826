/*
 * Builds NavDirections objects for leaving the comments list. Each companion factory wraps its
 * arguments in a private data class. That class's getActionId returns a navigation action id, and
 * its getArguments copies every field into a fresh Bundle under a string key. Callers hand the
 * result to a navigation controller, which reads both. The two message-list factories have no
 * class of their own and forward to MobileNavigationDirections, so their ids and keys are set
 * there.
 */
package com.ixvino.recon.ui.comments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The constructor is private, so the class is never instantiated and only its companion factories
 * are used.
 */
class CommentsListFragmentDirections private constructor() {
    /**
     * Being a data class, two directions built with the same five values are equal and share a
     * hash code.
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
         * Keys must match the argument names the destination reads. A null vehicle, vin or task id
         * is still stored under its key as a null string.
         */
        override fun getArguments(): Bundle =
            Bundle().apply {
                putString("vehicle", this@ActionLandToVehicleDetailsFragment.vehicle)
                putString("vin", this@ActionLandToVehicleDetailsFragment.vin)
                putBoolean("shouldUploadLocation",
                        this@ActionLandToVehicleDetailsFragment.shouldUploadLocation)
                putString("taskIdNeedOpenLineItem",
                        this@ActionLandToVehicleDetailsFragment.taskIdNeedOpenLineItem)
                putBoolean("openComment", this@ActionLandToVehicleDetailsFragment.openComment)
            }
    }

    /**
     * With both parameters defaulted, an empty call yields a bundle with vin null and
     * useScanClientDestination false.
     */
    private data class ActionLandToTaskListFragment(
        val vin: String? = null,
        val useScanClientDestination: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_land_to_taskListFragment

        override fun getArguments(): Bundle =
            Bundle().apply {
                putString("vin", this@ActionLandToTaskListFragment.vin)
                putBoolean("useScanClientDestination",
                        this@ActionLandToTaskListFragment.useScanClientDestination)
            }
    }

    /**
     * Task details direction: the task, its id and the upload flag are required, while
     * shouldShowMessageScreen defaults to false.
     */
    private data class ActionLandToTaskDetailsFragment(
        val task: String?,
        val taskId: String?,
        val shouldUploadLocation: Boolean,
        val shouldShowMessageScreen: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_land_to_taskDetailsFragment

        override fun getArguments(): Bundle =
            Bundle().apply {
                putString("task", this@ActionLandToTaskDetailsFragment.task)
                putString("taskId", this@ActionLandToTaskDetailsFragment.taskId)
                putBoolean("shouldUploadLocation",
                        this@ActionLandToTaskDetailsFragment.shouldUploadLocation)
                putBoolean("shouldShowMessageScreen",
                        this@ActionLandToTaskDetailsFragment.shouldShowMessageScreen)
            }
    }
    
    /**
     * Every factory returns the NavDirections interface, so callers never see the private classes
     * behind it.
     */
    companion object {
        public fun actionLandToVehicleDetailsFragment(
            vehicle: String?,
            vin: String?,
            shouldUploadLocation: Boolean,
            taskIdNeedOpenLineItem: String? = null,
            openComment: Boolean = false
        ): NavDirections = ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation,
                taskIdNeedOpenLineItem, openComment)

        public fun actionLandToTaskListFragment(
            vin: String? = null,
            useScanClientDestination: Boolean = false
        ): NavDirections = ActionLandToTaskListFragment(vin, useScanClientDestination)

        public fun actionLandToTaskDetailsFragment(
            task: String?,
            taskId: String?,
            shouldUploadLocation: Boolean,
            shouldShowMessageScreen: Boolean = false
        ): NavDirections = ActionLandToTaskDetailsFragment(task, taskId, shouldUploadLocation,
                shouldShowMessageScreen)

        /**
         * All eight arguments are passed on positionally in the same order. Swapping two String
         * parameters, such as vin and stockNumber, would still compile.
         */
        public fun actionToMessageTdpList(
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

        /**
         * Same forwarding as the TDP variant, but to the VDP message-list action, with identical
         * parameters and order.
         */
        public fun actionToMessageVdpList(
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
