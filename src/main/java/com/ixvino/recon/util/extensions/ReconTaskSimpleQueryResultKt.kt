/*
 * Extension helpers on a single recon task result: reading its comment count from a parent
 * vehicle's task list, deciding whether it counts as declined, deep-copying it, and deciding
 * whether it should enter the approval workflow. Both the declined and the approval checks also
 * depend on feature flags read from LaunchDarklyHelper.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.google.gson.Gson

fun ReconTaskSimpleQueryResult.getMessageCount(vehicle: VehicleQueryResult): Int {
    // A null count is treated as "unknown" and the items are still scanned, while an explicit
    // count of 0 skips the scan.
    if (vehicle.tasks != null && (vehicle.tasks.count == null || vehicle.tasks.count != 0)) {
        for (task in vehicle.tasks.items) {
            // The first task with a matching id wins, and 0 is returned when none match.
            if (task.id == id) {
                return task.commentCount
            }
        }
    }
    return 0
}

fun ReconTaskSimpleQueryResult?.isDeclinedTask(): Boolean {
    return if (this?.status != null) {
        if (LaunchDarklyHelper.reconDeclinedTask) {
            // Elvis binds tighter than ||, so a null declined flag counts as false, and a DECLINED
            // status alone still qualifies.
            this.declined ?: false || this.status == ReconTaskStatus.DECLINED
        } else {
            this.status == ReconTaskStatus.DECLINED
        }
    } else {
        false
    }
}

fun ReconTaskSimpleQueryResult.clone(): ReconTaskSimpleQueryResult {
    val gson = Gson()
    // The JSON round trip builds a new object graph, so edits to the copy's nested line items
    // don't reach the original.
    return gson.fromJson(gson.toJson(this), this::class.java)
}

fun ReconTaskSimpleQueryResult?.isTaskNeedApprovalLineItem(): Boolean {
    val lineItemSize = this?.lineItems?.items?.size ?: 0
    val needApprovalSize: Int = this?.lineItems?.items?.count { it.isNeedEstimate() } ?: 0

    // For example, 2 items that both need an estimate give true here, which then forces the final
    // result to false.
    val allLineItemNeedApproval: Boolean = lineItemSize > 0 && needApprovalSize == lineItemSize

    // A line item is pending when it is neither approved nor declined, is not marked for removal,
    // and does not need an estimate.
    val pendingLineItemFound = this?.lineItems?.items?.firstOrNull {
        !setOf(LineItemStatus.APPROVED, LineItemStatus.DECLINED).contains(it.status) &&
                it.patchOperation != PatchOperation.REMOVE &&
                !it.isNeedEstimate()
    }

    return pendingLineItemFound != null && LaunchDarklyHelper.reconApprovalWorkflow && !allLineItemNeedApproval
}

fun ReconTaskSimpleQueryResult?.dataForLineItem(): String? {
    return this?.let { task ->
        task.description + task.estimatedCost
    }
}
