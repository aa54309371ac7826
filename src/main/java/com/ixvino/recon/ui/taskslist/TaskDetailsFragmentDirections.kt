/*
 * Builds the navigation actions that leave the task details screen. Each companion factory either
 * wraps its arguments in a private NavDirections data class or, for the two message lists,
 * delegates to MobileNavigationDirections. Each private class copies its fields into a fresh
 * Bundle under fixed string keys and returns a generated action id, so a caller needs only the
 * returned NavDirections.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The private constructor allows no instances, so callers use only the companion factories.
 */
class TaskDetailsFragmentDirections private constructor() {
  companion object {
    /**
     * The trailing defaults let callers skip the line-item task id and the comment flag; those
     * values are still written into the bundle, as null and false.
     */
    fun actionLandToVehicleDetailsFragment(
      vehicle: String?,
      vin: String?,
      shouldUploadLocation: Boolean,
      taskIdNeedOpenLineItem: String? = null,
      openComment:Boolean = false
    ): NavDirections = ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation, taskIdNeedOpenLineItem, openComment)

    /**
     * shouldShowMessageScreen defaults to false, so existing callers that pass three arguments
     * keep their behaviour.
     */
    fun actionLandToTaskDetailsFragment(
      task: String?,
      taskId: String?,
      shouldUploadLocation: Boolean,
      shouldShowMessageScreen: Boolean = false
    ): NavDirections = ActionLandToTaskDetailsFragment(task, taskId, shouldUploadLocation, shouldShowMessageScreen)

    /**
     * Both parameters are optional, so a call with no arguments still yields a bundle with a null
     * vin and a false useScanClientDestination.
     */
    fun actionLandToTaskListFragment(
      vin: String? = null,
      useScanClientDestination: Boolean = false
    ): NavDirections = ActionLandToTaskListFragment(vin, useScanClientDestination)

    fun actionLandToDocumentListFragment(vehicleId: String?, taskId: String?): NavDirections =
        ActionLandToDocumentListFragment(vehicleId, taskId)

    fun actionLandToDocumentPreviewActivity(documentJson: String): NavDirections =
        ActionLandToDocumentPreviewActivity(documentJson)

    fun actionTaskDetailsFragmentToCommentsListFragment(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = ActionTaskDetailsFragmentToCommentsListFragment(vehicleId, taskId, vin, stockNumber, ymm,
        odometer, showTag, taskTypeName)

    /**
     * Takes the same eight arguments as the comments list action but builds nothing locally; the
     * shared MobileNavigationDirections creates the action.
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
    ): NavDirections =
        MobileNavigationDirections.actionToMessageTdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag,
            taskTypeName)
    /**
     * Mirrors actionToMessageTdpList argument for argument and differs only in the shared action
     * it delegates to.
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
    ): NavDirections =
        MobileNavigationDirections.actionToMessageVdpList(vehicleId, taskId, vin, stockNumber, ymm, odometer, showTag,
            taskTypeName)
  }

  /**
   * As a data class it compares by value, so two directions built from the same arguments are
   * equal.
   */
  private data class ActionLandToVehicleDetailsFragment(
    val vehicle: String?,
    val vin: String?,
    val shouldUploadLocation: Boolean,
    val taskIdNeedOpenLineItem: String? = null,
    val openComment:Boolean = false
  ) : NavDirections {
    /**
     * A new Bundle is built on each call, so a caller changing the returned bundle does not affect
     * later calls. Each key is written even when its value is null.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("vehicle", this@ActionLandToVehicleDetailsFragment.vehicle)
      putString("vin", this@ActionLandToVehicleDetailsFragment.vin)
      putBoolean("shouldUploadLocation", this@ActionLandToVehicleDetailsFragment.shouldUploadLocation)
      putString("taskIdNeedOpenLineItem", this@ActionLandToVehicleDetailsFragment.taskIdNeedOpenLineItem)
      putBoolean("openComment", this@ActionLandToVehicleDetailsFragment.openComment)
    }

    /**
     * The generated resource id ties this action to its entry in the navigation graph.
     */
    override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment
  }

  private data class ActionLandToTaskDetailsFragment(
    val task: String?,
    val taskId: String?,
    val shouldUploadLocation: Boolean,
    val shouldShowMessageScreen: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      putString("task", this@ActionLandToTaskDetailsFragment.task)
      putString("taskId", this@ActionLandToTaskDetailsFragment.taskId)
      putBoolean("shouldUploadLocation", this@ActionLandToTaskDetailsFragment.shouldUploadLocation)
      putBoolean("shouldShowMessageScreen", this@ActionLandToTaskDetailsFragment.shouldShowMessageScreen)
    }

    override fun getActionId(): Int = R.id.action_land_to_taskDetailsFragment
  }

  private data class ActionLandToTaskListFragment(
    val vin: String? = null,
    val useScanClientDestination: Boolean = false
  ) : NavDirections {
    /**
     * Because vin is put even when null, the receiver always finds the key, and its value may be
     * null.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("vin", this@ActionLandToTaskListFragment.vin)
      putBoolean("useScanClientDestination", this@ActionLandToTaskListFragment.useScanClientDestination)
    }

    override fun getActionId(): Int = R.id.action_land_to_taskListFragment
  }

  private data class ActionLandToDocumentListFragment(
    val vehicleId: String?,
    val taskId: String?
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      putString("vehicleId", this@ActionLandToDocumentListFragment.vehicleId)
      putString("taskId", this@ActionLandToDocumentListFragment.taskId)
    }

    override fun getActionId(): Int = R.id.action_land_to_documentListFragment
  }

  private data class ActionLandToDocumentPreviewActivity(
    val documentJson: String
  ) : NavDirections {
    /**
     * documentJson is non-nullable here, so this bundle always carries a string under
     * "documentJson".
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("documentJson", this@ActionLandToDocumentPreviewActivity.documentJson)
    }

    override fun getActionId(): Int = R.id.action_land_to_documentPreviewActivity
  }

  private data class ActionTaskDetailsFragmentToCommentsListFragment(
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
     * Only showTag uses putBoolean. Every other value, nullable or not, goes in with putString.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("vehicleId", this@ActionTaskDetailsFragmentToCommentsListFragment.vehicleId)
      putString("taskId", this@ActionTaskDetailsFragmentToCommentsListFragment.taskId)
      putString("vin", this@ActionTaskDetailsFragmentToCommentsListFragment.vin)
      // This key is snake case while the property and the other keys are camel case, so the
      // receiving side must read "stock_number" and not "stockNumber".
      putString("stock_number", this@ActionTaskDetailsFragmentToCommentsListFragment.stockNumber)
      putString("ymm", this@ActionTaskDetailsFragmentToCommentsListFragment.ymm)
      putString("odometer", this@ActionTaskDetailsFragmentToCommentsListFragment.odometer)
      putBoolean("showTag", this@ActionTaskDetailsFragmentToCommentsListFragment.showTag)
      putString("taskTypeName", this@ActionTaskDetailsFragmentToCommentsListFragment.taskTypeName)
    }

    /**
     * The id must match a graph action that starts at the task details fragment, unlike the land
     * actions above.
     */
    override fun getActionId(): Int = R.id.action_taskDetailsFragment_to_commentsListFragment
  }
}
