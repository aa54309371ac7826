/*
 * Keeps the line items of a task being completed, regroups the approved ones for an expandable
 * list, totals their cost and sends pending item changes as a patch before completion. Edits go
 * into lineItemResult first, then calculateTotalCostByLineItemList and wapLineItemByGroup
 * republish the total and the groups through single-shot events. The patch outcome flows through
 * patchLineItemResult, and patchInFlight with an InProgress check keeps a second patch from
 * starting while one runs.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.CompleteTaskDataChange
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.GuidNullableLineItemDtoPatchDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.repository.LineItemsRepository
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.SingleLiveEvent
import com.ixvino.recon.util.extensions.toDto

import javax.inject.Inject

class CompleteTaskViewModel @Inject constructor(
    private val context: Context,
    private val lineItemsRepository: LineItemsRepository
) : ViewModel() {

    val patchLineItemResult = MediatorLiveData<Result<CompleteTaskDataChange>>()
    val lineItemListLiveData: SingleLiveEvent<List<LineItemGroups>?> = SingleLiveEvent()
    val updateFinaCostLiveData: SingleLiveEvent<Double?> = SingleLiveEvent()

    var lineItemResult: LineItemQueryResultListQueryResult? = null

    private var patchInFlight = false

    /**
     * Only approved groups that contain items are posted, each already expanded, so the list opens
     * fully.
     */
    fun wapLineItemByGroup() {
        val lineItemListGrouping =
            LineItemHelper.createGroupLineItem(lineItemResult, context)
        val lineItemApproved =
            lineItemListGrouping.filter { it.typeGroup == LineItemStatus.APPROVED }
        var listFiltered = lineItemApproved.filter { !it.item.isNullOrEmpty() }
        listFiltered = listFiltered.onEach { it.isExpand = true }
        lineItemListLiveData.postValue(listFiltered)
    }

    /**
     * Flips the flag on the posted group objects in place and reposts the same list; an
     * out-of-range position changes nothing but still reposts.
     */
    fun collapseOrExpandedItem(groupPosition: Int) {
        val groups = lineItemListLiveData.value
        groups?.getOrNull(groupPosition)?.apply { isExpand = !isExpand }
        lineItemListLiveData.postValue(groups)
    }

    /**
     * Copies the edited fields onto the stored item with the same id and marks it REPLACE so the
     * later patch includes it; an unknown id changes nothing, yet the total and groups are still
     * republished.
     */
    fun editLineItem(lineItem: LineItemQueryResult) {
        lineItemResult?.items?.firstOrNull { it.id == lineItem.id }?.apply {
            id = lineItem.id
            entityType = lineItem.entityType
            partsCost = lineItem.partsCost
            laborRate = lineItem.laborRate
            totalCost = lineItem.totalCost
            patchOperation = PatchOperation.REPLACE
        }
        calculateTotalCostByLineItemList()
        wapLineItemByGroup()
    }

    /**
     * A null cost counts as zero. Nothing is posted without an item list, while an empty list
     * posts 0.0.
     */
    fun calculateTotalCostByLineItemList() {
        val totalCost = lineItemResult?.items?.filter {
            it.status == LineItemStatus.APPROVED
        }?.sumByDouble {
            it.totalCost ?: 0.0
        }
        totalCost?.let { updateFinaCostLiveData.postValue(it) }
    }

    /**
     * Only items carrying a patch operation are sent. With no item list at all, success is posted
     * at once without a repository call; an empty filtered list is still sent.
     */
    fun lineItemsPatchBeforeCompleteTask(
        lineItems: List<LineItemQueryResult>?,
        completeTaskDataChange: CompleteTaskDataChange
    ) {
        if (!patchInFlight && patchLineItemResult.value !is Result.InProgress) {
            val listPatchDto: List<GuidNullableLineItemDtoPatchDto>? = lineItems?.filter {
                it.patchOperation != null
            }?.map {
                GuidNullableLineItemDtoPatchDto().apply {
                    op = it.patchOperation
                    value = it.toDto()
                    path = it.id

                    // When patch operation is Add, for path, set null
                    if (it.patchOperation == PatchOperation.ADD) {
                        path = null
                        value?.id = null
                    }

                    // When patch operation is Remove, No need value
                    else if (it.patchOperation == PatchOperation.REMOVE) {
                        value = null
                    }

                }
            }

            if (listPatchDto != null) {
                val source = lineItemsRepository.lineItemsPatchBeforeCompleteTask(
                    listPatchDto,
                    completeTaskDataChange
                )
                // Set right after the call is made and cleared, with the source removed, on the
                // first result that is not InProgress.
                patchInFlight = true
                patchLineItemResult.addSource(source) {
                    patchLineItemResult.value = it
                    if (it !is Result.InProgress) {
                        patchLineItemResult.removeSource(source)
                        patchInFlight = false
                    }
                }
            } else {
                patchLineItemResult.postValue(Result.Success(completeTaskDataChange))
            }
        }
    }

}
