/*
 * Decides, from the logged-in dealer's feature set, what the user may see or do. It covers whether
 * inventory appears in the nav menu, whether navigation to the vehicle details screen can go
 * ahead, and whether a task can be completed, declined or have its line items edited.
 * canProceedWithDirection sends only the land-to-details action through the feature checks and,
 * when that is allowed, shrinks its arguments. The remaining helpers read single arguments back
 * out of NavDirections by key. A null dealer or a null feature set makes every feature check
 * return false.
 */
package com.ixvino.recon.util

import androidx.navigation.NavDirections
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.ui.vehiclelist.VehicleListFragmentDirections
import com.google.gson.GsonBuilder

object RolesHelper {
    /**
     * Keys used to read the vehicle details arguments out of the NavDirections bundle; lookups by
     * any other name come back null.
     */
    private const val VEHICLE_ARG = "vehicle"
    private const val SHOULD_UPDATE_LOCATION_ARG = "shouldUploadLocation"
    private const val VIN_ARG = "vin"

    /**
     * True when either inventory view or inventory edit is granted; no features gives false.
     */
    fun shouldShowInventoryInNavMenu(loggedInDealer: LoggedInDealer?): Boolean {
        val features = loggedInDealer?.features
        val showInventory = features != null &&
            (
                features.contains(ReconFeatures.INVENTORY_VIEW) ||
                    features.contains(ReconFeatures.INVENTORY_EDIT)
                )
        return showInventory
    }

    /**
     * Task editors may always open the details screen directly. Inventory viewers may do so unless
     * they also hold TASKS_WORK_OWN. Example: {INVENTORY_VIEW, TASKS_WORK_OWN} gives false,
     * {INVENTORY_VIEW} gives true and {TASKS_EDIT, TASKS_WORK_OWN} gives true.
     */
    private fun shouldGoToInventory(loggedInDealer: LoggedInDealer?): Boolean {
        val features = loggedInDealer?.features
        val goToInventory = features != null && (
            features.contains(ReconFeatures.TASKS_EDIT) ||
                (
                    features.contains(ReconFeatures.INVENTORY_VIEW) &&
                        !features.contains(ReconFeatures.TASKS_WORK_OWN)
                    )
            )
        return goToInventory
    }

    /**
     * With OK the caller receives directions that may have been shrunk. With
     * NEEDS_TASKS_FOR_THAT_VIN it receives the original directions untouched.
     */
    enum class RolesHelperResponse {
        OK,
        CAN_NOT_PROCEED,
        NEEDS_TASKS_FOR_THAT_VIN
    }

    /**
     * Only the land-to-vehicle-details action is gated here; every other action passes through as
     * OK with the same directions.
     */
    fun canProceedWithDirection(navDirections: NavDirections, loggedInDealer: LoggedInDealer?): Pair<RolesHelperResponse, NavDirections> {
        return if (navDirections.actionId == R.id.action_land_to_vehicleDetailsFragment) {
            if (shouldGoToInventory(loggedInDealer)) {
                Pair(RolesHelperResponse.OK, updateVdpDirectionsBasedOnSizeIfNeeded(navDirections))
            } else {
                Pair(RolesHelperResponse.NEEDS_TASKS_FOR_THAT_VIN, navDirections)
            }
        } else {
            RLog.d("canProceedWithDirection : no change")
            Pair(RolesHelperResponse.OK, navDirections)
        }
    }

    /**
     * Replaces an oversized serialized vehicle argument with VIN-only directions. The JSON is
     * parsed leniently just to recover the VIN, and the location flag is carried over unchanged. A
     * missing vehicle argument counts as length 0, so the original directions come back.
     */
    fun updateVdpDirectionsBasedOnSizeIfNeeded(navDirections: NavDirections): NavDirections {
        val initialVehicle = navDirections.arguments.get(VEHICLE_ARG) as String?
        return if (initialVehicle?.length ?: 0 > NavigationHelper.MAX_ARGS_SIZE) {
            val shouldUpdateLocation = navDirections.arguments.get(SHOULD_UPDATE_LOCATION_ARG) as Boolean
            val vehicleQueryResult = GsonBuilder().setLenient().create()
                .fromJson(initialVehicle, VehicleQueryResult::class.java)
            // Pass only the VIN instead of the oversized serialized vehicle
            VehicleListFragmentDirections.actionLandToVehicleDetailsFragment(
                null,
                vehicleQueryResult.vin,
                shouldUpdateLocation
            )
        } else {
            navDirections
        }
    }

    /**
     * Simple-task variant. The user needs an id and features, and the task must be IN_PROGRESS
     * with a non-null assignedTo. Users without TASKS_WORK_ANY or TASKS_EDIT are restricted unless
     * they hold TASKS_WORK_OWN and assignedTo's string form equals useId. Example: features
     * {TASKS_WORK_OWN}, an IN_PROGRESS task assigned to useId gives true; the same task assigned
     * to someone else gives false.
     */
    fun canCompleteOrDeclineTask(reconTaskSimpleQueryResult: ReconTaskSimpleQueryResult?, useId: String?, loggedInDealer: LoggedInDealer?): Boolean {
        val features = loggedInDealer?.features
        if (features == null || useId == null) return false
        val taskInProgress = reconTaskSimpleQueryResult?.status == ReconTaskStatus.IN_PROGRESS
        val assignedTo = reconTaskSimpleQueryResult?.assignedTo
        val hasRestrictions = !features.contains(ReconFeatures.TASKS_WORK_ANY) &&
            !features.contains(ReconFeatures.TASKS_EDIT) &&
            (
                !features.contains(ReconFeatures.TASKS_WORK_OWN) ||
                    assignedTo.toString() != useId
                )
        val hasAssignee = assignedTo != null
        return taskInProgress && !hasRestrictions && hasAssignee
    }

    /**
     * Full-task variant of the same rule, but without the separate assignee requirement. A null
     * assignedTo still fails for users with only TASKS_WORK_OWN, because null never equals useId.
     * It passes for holders of TASKS_WORK_ANY or TASKS_EDIT.
     */
    fun canCompleteOrDeclineTask(reconTaskQueryResult: ReconTaskQueryResult?, useId: String?, loggedInDealer: LoggedInDealer?): Boolean {
        val features = loggedInDealer?.features
        if (features == null || useId == null) return false
        val taskInProgress = reconTaskQueryResult?.status == ReconTaskStatus.IN_PROGRESS
        val assignedTo = reconTaskQueryResult?.assignedTo
        val hasRestrictions = !features.contains(ReconFeatures.TASKS_WORK_ANY) &&
            !features.contains(ReconFeatures.TASKS_EDIT) &&
            (
                !features.contains(ReconFeatures.TASKS_WORK_OWN) ||
                    assignedTo?.toString() != useId
                )
        return taskInProgress && !hasRestrictions
    }

    /**
     * True unless the user id or features are missing or the same work-own restriction applies.
     * Task status is not consulted, so an unrestricted user may edit line items in any status.
     */
    fun canEditLineItem(reconTaskQueryResult: ReconTaskQueryResult?, useId: String?, loggedInDealer: LoggedInDealer?): Boolean {
        val features = loggedInDealer?.features
        val assignedTo = reconTaskQueryResult?.assignedTo
        // @formatter:off

        return !(
            useId == null ||
                features == null ||
                (
                    !features.contains(ReconFeatures.TASKS_WORK_ANY) &&
                        !features.contains(ReconFeatures.TASKS_EDIT) &&
                        (
                            !features.contains(ReconFeatures.TASKS_WORK_OWN) ||
                                assignedTo.toString() != useId
                            )
                    )
            )
        // @formatter:on
    }

    /**
     * Returns null when the directions carry no VIN argument.
     */
    fun getVinFromNavDirections(navDirections: NavDirections): String? {
        return navDirections.arguments.get(VIN_ARG) as String?
    }

    /**
     * The directions must carry a Boolean under this key, since the cast is to a non-null Boolean.
     */
    fun getShouldUpdateLocation(navDirections: NavDirections): Boolean {
        return navDirections.arguments.get(SHOULD_UPDATE_LOCATION_ARG) as Boolean
    }
}
