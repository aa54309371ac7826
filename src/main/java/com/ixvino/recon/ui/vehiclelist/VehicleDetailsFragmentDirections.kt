/*
 * Builds navigation requests for the screens reached from the vehicle and task detail screens.
 * Each private data class implements NavDirections. It pairs one fixed action id from R with a
 * Bundle that is rebuilt from its constructor values on every getArguments call. Callers never see
 * those classes: the companion factories build them and return only the NavDirections interface,
 * so the result can be handed straight to navigation. Two factories create no class here and
 * instead forward the same eight values to MobileNavigationDirections.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R

/**
 * The private constructor leaves the companion object as the only entry point, so an instance of
 * the outer class is never created.
 */
class VehicleDetailsFragmentDirections private constructor() {
  /**
   * Holds the eight values for the comments list. Because it is a data class, two requests built
   * from equal values compare equal and share a hash code.
   */
  private data class ActionVehicleDetailsScreenToCommentsListScreen(
    public val vehicleId: String,
    public val taskId: String?,
    public val vin: String,
    public val stockNumber: String,
    public val ymm: String,
    public val odometer: String?,
    public val showTag: Boolean,
    public val taskTypeName: String?
  ) : NavDirections {
    /**
     * The id is a constant from R and tells the navigator which action to run, while the bundle
     * below carries only the values.
     */
    override fun getActionId(): Int = R.id.action_vehicle_details_screen_to_comments_list_screen

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("vehicleId", this.vehicleId)
        // putString stores null as well, so a null taskId still appears as a present key with a
        // null value. odometer and taskTypeName behave the same way.
        result.putString("taskId", this.taskId)
        result.putString("vin", this.vin)
        // Bundle keys are the string literals, not the property names: stockNumber is written
        // under stock_number. Renaming the property leaves the key unchanged, but changing the
        // literal changes what a reader must look up.
        result.putString("stock_number", this.stockNumber)
        result.putString("ymm", this.ymm)
        result.putString("odometer", this.odometer)
        // showTag is the only non-string value here and is written with putBoolean, so it must be
        // read back as a boolean.
        result.putBoolean("showTag", this.showTag)
        result.putString("taskTypeName", this.taskTypeName)
        return result
    }
  }

  /**
   * Has exactly the same fields and keys as the vehicle-details version and differs only in the
   * action id below. A key added to one class is not added to the other.
   */
  private data class ActionTaskDetailsFragmentToCommentsListFragment(
    public val vehicleId: String,
    public val taskId: String?,
    public val vin: String,
    public val stockNumber: String,
    public val ymm: String,
    public val odometer: String?,
    public val showTag: Boolean,
    public val taskTypeName: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_taskDetailsFragment_to_commentsListFragment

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
  }

  /**
   * Photo list request: the comments fields without taskId, showTag and taskTypeName, keeping the
   * same stock_number key spelling.
   */
  private data class ActionVehicleDetailsScreenToVehiclePhotoListScreen(
    public val vehicleId: String,
    public val vin: String,
    public val stockNumber: String,
    public val ymm: String,
    public val odometer: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_vehicle_details_screen_to_vehicle_photo_list_screen

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("vehicleId", this.vehicleId)
        result.putString("vin", this.vin)
        result.putString("stock_number", this.stockNumber)
        result.putString("ymm", this.ymm)
        result.putString("odometer", this.odometer)
        return result
    }
  }

  /**
   * The defaults let callers omit the last two values. Omitted values are written as a null
   * taskIdNeedOpenLineItem and a false openComment, so all five keys are present in every bundle.
   */
  private data class ActionLandToVehicleDetailsFragment(
    public val vehicle: String?,
    public val vin: String?,
    public val shouldUploadLocation: Boolean,
    public val taskIdNeedOpenLineItem: String? = null,
    public val openComment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_vehicleDetailsFragment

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

  /**
   * Both strings may be null and are still written under their keys. shouldShowMessageScreen is
   * false unless given.
   */
  private data class ActionLandToTaskDetailsFragment(
    public val task: String?,
    public val taskId: String?,
    public val shouldUploadLocation: Boolean,
    public val shouldShowMessageScreen: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_taskDetailsFragment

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
   * Every property has a default, so actionLandToTaskListFragment() with no arguments yields a
   * bundle with vin null and useScanClientDestination false.
   */
  private data class ActionLandToTaskListFragment(
    public val vin: String? = null,
    public val useScanClientDestination: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_taskListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putBoolean("useScanClientDestination", this.useScanClientDestination)
        return result
    }
  }

  /**
   * Both ids are nullable and are written even when null, so a reader must tell a null value apart
   * from a missing key itself.
   */
  private data class ActionLandToDocumentListFragment(
    public val vehicleId: String?,
    public val taskId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_documentListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("vehicleId", this.vehicleId)
        result.putString("taskId", this.taskId)
        return result
    }
  }

  /**
   * The single value is non-null, and the document travels as one JSON string rather than as
   * separate keys.
   */
  private data class ActionLandToDocumentPreviewActivity(
    public val documentJson: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_land_to_documentPreviewActivity

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("documentJson", this.documentJson)
        return result
    }
  }

  /**
   * task has no default yet sits between two defaulted booleans. A caller that wants both booleans
   * left false must pass task by name, as in task = json, because a lone positional argument would
   * land in isDialog.
   */
  private data class ActionVehicleDetailsScreenToLineItemListFragment(
    public val isDialog: Boolean = false,
    public val task: String?,
    public val isOpenFromNotification: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_vehicle_details_screen_to_lineItemListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isDialog", this.isDialog)
        result.putString("task", this.task)
        result.putBoolean("isOpenFromNotification", this.isOpenFromNotification)
        return result
    }
  }

  /**
   * Each factory mirrors its constructor with the same parameter order and defaults, and widens
   * the result to NavDirections.
   */
  companion object {
    public fun actionVehicleDetailsScreenToCommentsListScreen(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = ActionVehicleDetailsScreenToCommentsListScreen(vehicleId, taskId, vin,
        stockNumber, ymm, odometer, showTag, taskTypeName)

    public fun actionTaskDetailsFragmentToCommentsListFragment(
      vehicleId: String,
      taskId: String?,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?,
      showTag: Boolean,
      taskTypeName: String?
    ): NavDirections = ActionTaskDetailsFragmentToCommentsListFragment(vehicleId, taskId, vin,
        stockNumber, ymm, odometer, showTag, taskTypeName)

    public fun actionVehicleDetailsScreenToVehiclePhotoListScreen(
      vehicleId: String,
      vin: String,
      stockNumber: String,
      ymm: String,
      odometer: String?
    ): NavDirections = ActionVehicleDetailsScreenToVehiclePhotoListScreen(vehicleId, vin,
        stockNumber, ymm, odometer)

    /**
     * Passes the defaults through unchanged, so omitting the last two arguments here gives the
     * same bundle as omitting them in the constructor.
     */
    public fun actionLandToVehicleDetailsFragment(
      vehicle: String?,
      vin: String?,
      shouldUploadLocation: Boolean,
      taskIdNeedOpenLineItem: String? = null,
      openComment: Boolean = false
    ): NavDirections = ActionLandToVehicleDetailsFragment(vehicle, vin, shouldUploadLocation,
        taskIdNeedOpenLineItem, openComment)

    public fun actionLandToTaskDetailsFragment(
      task: String?,
      taskId: String?,
      shouldUploadLocation: Boolean,
      shouldShowMessageScreen: Boolean = false
    ): NavDirections = ActionLandToTaskDetailsFragment(task, taskId, shouldUploadLocation,
        shouldShowMessageScreen)

    public fun actionLandToTaskListFragment(
      vin: String? = null,
      useScanClientDestination: Boolean = false
    ): NavDirections = ActionLandToTaskListFragment(vin, useScanClientDestination)

    public fun actionLandToDocumentListFragment(vehicleId: String?, taskId: String?): NavDirections
        = ActionLandToDocumentListFragment(vehicleId, taskId)

    public fun actionLandToDocumentPreviewActivity(documentJson: String): NavDirections =
        ActionLandToDocumentPreviewActivity(documentJson)

    public fun actionVehicleDetailsScreenToLineItemListFragment(
      isDialog: Boolean = false,
      task: String?,
      isOpenFromNotification: Boolean = false
    ): NavDirections = ActionVehicleDetailsScreenToLineItemListFragment(isDialog, task,
        isOpenFromNotification)

    /**
     * Forwards all eight values in unchanged order to MobileNavigationDirections, so the returned
     * object, its action id and its keys are decided there, not by the classes above.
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
     * Forwards in the same way as actionToMessageTdpList; only the called
     * MobileNavigationDirections function differs.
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
