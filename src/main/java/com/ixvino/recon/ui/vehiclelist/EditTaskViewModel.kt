/*
 * Holds the state for editing a task's line items and derives the approved-items view from it.
 * lineItemResult is the shared source: wapLineItemByGroup groups it for lineItemListLiveData, and
 * calculateTotalCostByLineItemList sums approved totals into updateFinaCostLiveData. editLineItem
 * merges a change into lineItemResult and reruns both, so lineItemResult must be set first.
 * metricsGetTimeInApproval forwards repository results into pendingApprovalTimeResult.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context

import androidx.lifecycle.ViewModel

import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.repository.MetricsRepository
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.SingleLiveEvent

import java.util.UUID

import javax.inject.Inject

class EditTaskViewModel @Inject constructor(
    private val context: Context,
    private val metricsRepository: MetricsRepository
) : ViewModel() {
    var editingTaskWithGroups: ReconTaskSimpleQueryResult? = null
    var editingGroup: ReconTaskGroupQueryResult? = null
    var editingTask: ReconTaskQueryResult? = null
    var lineItemResult: LineItemQueryResultListQueryResult? = null
    val lineItemListLiveData: SingleLiveEvent<List<LineItemGroups>> = SingleLiveEvent()
    val updateFinaCostLiveData: SingleLiveEvent<Double> = SingleLiveEvent()
    val pendingApprovalTimeResult: SingleLiveEvent<Result<TimeInApprovalMetricsQueryResult>> =
        SingleLiveEvent()

    /**
     * Function to create the VDP Total Approved dropdown view
     */
    fun wapLineItemByGroup() {
        val lineItemGroup: MutableList<LineItemGroups> =
            LineItemHelper.createGroupLineItem(lineItemResult, context)
        val res =
            lineItemGroup
                .filter {
                    // Keeps only approved groups that have at least one item, and each of them
                    // starts expanded.
                    it.typeGroup == LineItemStatus.APPROVED &&
                        !it.item.isNullOrEmpty()
                }.onEach { it.isExpand = true }

        lineItemListLiveData.postValue(res)
    }

    fun metricsGetTimeInApproval(dealerId: UUID?, taskId: UUID) {
        // A new source is added only when the current value is not InProgress, so a call made
        // while one is loading adds no second request.
        if (pendingApprovalTimeResult.value !is Result.InProgress) {
            pendingApprovalTimeResult.run {
                addSource(
                    metricsRepository.metricsGetTimeInApproval(
                        dealerId =
                            dealerId,
                        entityId =
                            taskId,
                        entityType =
                            EntityType.TASK
                    )
                ) { result ->
                    this.postValue(result)
                }
            }
        }
    }

    /**
     * Method to expand or collapsed the Dropdow on the VDP Total Approved View
     */
    fun collapseOrExpandedItem(groupPosition: Int) {
        val value: List<LineItemGroups>? = lineItemListLiveData.value
        val item = value?.getOrNull(groupPosition)
        // The expression is true only when the group is collapsed, so the flag flips. If
        // groupPosition is out of range, nothing changes but the same list is posted again.
        item?.isExpand = item?.isExpand == false
        lineItemListLiveData.postValue(value)
    }

    fun calculateTotalCostByLineItemList() {
        val finalCost =
            lineItemResult
                ?.items
                ?.filter { it.status == LineItemStatus.APPROVED }
                ?.sumOf { it.totalCost ?: 0.0 }
        finalCost?.let { updateFinaCostLiveData.postValue(finalCost) }
    }

    /**
     * Pass a LineItem entity data to replace in the LineItem list
     */
    fun editLineItem(lineItem: LineItemQueryResult) {
        // We only merge the necessary fields
        // And have a condition where if any field is added we have to add it here
        lineItemResult?.items?.find { it.id == lineItem.id }?.apply {
            // The stored item with the same id receives these fields and is marked REPLACE. If no
            // item matches, nothing is merged, but both derived values are still recomputed.
            this.id = lineItem.id
            this.entityType = lineItem.entityType
            this.partsCost = lineItem.partsCost
            this.laborRate = lineItem.laborRate
            this.totalCost = lineItem.totalCost
            this.patchOperation = PatchOperation.REPLACE
        }
        calculateTotalCostByLineItemList()
        wapLineItemByGroup()
    }
}
