/*
 * Task-level rules for declining, completing and approving, built on line item status and the
 * isNeedEstimate check. Two global flags, reconDeclinedTask and reconApprovalWorkflow, change what
 * counts as declined and whether approval applies at all.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.google.gson.Gson

/**
 * A null task or a null status is never declined, even if declined is true. With reconDeclinedTask
 * on, either the declined field or DECLINED status is enough; otherwise only the status counts.
 */
fun ReconTaskQueryResult?.isDeclinedTask(): Boolean {
    if (this?.status != null) {
        if (LaunchDarklyHelper.reconDeclinedTask) {
            if (this?.declined == true || this?.status == ReconTaskStatus.DECLINED) {
                return  true
            }
        } else {
            if (this?.status == ReconTaskStatus.DECLINED) {
                return  true
            }
        }
    }
    return false
}

fun ReconTaskQueryResult.clone() : ReconTaskQueryResult {
    return Gson().let { gson -> gson.fromJson(gson.toJson(this), this::class.java) }
}

/**
 * An empty or missing list gives false, so a task with no line items is not need-estimate-only.
 * For example, three items that all lack costs give true.
 */
fun ReconTaskQueryResult?.onlyHasNeedEstimateLineItem(): Boolean {
    val countLineItems = this?.lineItems?.items?.size ?: 0
    val countNeedEstimateLineItems = this?.lineItems?.items?.count { it.isNeedEstimate() } ?: 0
    if (countLineItems > 0) {
        if (countNeedEstimateLineItems == countLineItems) {
            return true
        }
    }
    return false
}

/**
 * True when any line item is still neither APPROVED nor DECLINED; no items gives false.
 */
fun ReconTaskQueryResult?.isTaskCanComplete(): Boolean {
    val countLineItemsCanComplete = this?.lineItems?.items?.count {
        it.status != LineItemStatus.APPROVED && it.status != LineItemStatus.DECLINED
    } ?: 0

    return countLineItemsCanComplete > 0
}

/**
 * True only when a pending item that already has costs exists, reconApprovalWorkflow is on, and
 * the task is not made up solely of need-estimate items.
 */
fun ReconTaskQueryResult?.isTaskNeedApprovalLineItem(): Boolean {
    val lineItems = this?.lineItems?.items?.firstOrNull {
        it.status != LineItemStatus.APPROVED && it.status != LineItemStatus.DECLINED && !it.isNeedEstimate()
    }
    return !(lineItems == null || !LaunchDarklyHelper.reconApprovalWorkflow || onlyHasNeedEstimateLineItem())
}
