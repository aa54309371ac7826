package com.ixvino.recon.ui.lineitems

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.GuidNullableLineItemDtoPatchDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.repository.LineItemsRepository
import com.ixvino.recon.repository.MetricsRepository
import com.ixvino.recon.repository.UserAppStateRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.extensions.toDto

import javax.inject.Inject

/**
 * Holds one task's line items while they are reviewed. Approve, decline, add, edit and delete only
 * change the local copy in lineItemResultValue and mark each touched item with a patch operation;
 * nothing reaches the server until patchLineItems sends those operations in one PATCH. The grouped
 * view (Needs approval, Approved, Declined) is rebuilt from the local copy after every change.
 */
class LineItemListViewModel @Inject constructor(
    private val context: Context,
    private val lineItemsRepository: LineItemsRepository,
    private val vehiclesRepository: VehiclesRepository,
    private val userAppStateRepository: UserAppStateRepository,
    private val metricsRepository: MetricsRepository
) : ViewModel() {

    /**
     * Assigned by the members injector right after construction, so the constructor must not use
     * it.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    val task = MutableLiveData<ReconTaskSimpleQueryResult>()

    /**
     * The items as last loaded, restored by discardChangeLineItem.
     */
    val originalLineItems: ArrayList<LineItemQueryResult> = arrayListOf()

    /**
     * The working copy. Items changed locally carry a patchOperation until they are saved. Setting
     * a new copy makes it the state that discarding goes back to.
     */
    var lineItemResultValue: LineItemQueryResultListQueryResult? = null
        set(value) {
            field = value
            originalLineItems.clear()
            value?.items?.forEach { originalLineItems.add(it.clone()) }
            updateUnsavedState()
        }

    val lineItemList = MutableLiveData<List<LineItemGroups>>()
    val lineItemsResult = MediatorLiveData<Result<LineItemQueryResultListQueryResult>>()
    val patchLineItemResult = MediatorLiveData<Result<List<GuidNullableLineItemDtoPatchDto>>>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * True while at least one item holds a change that is not saved yet.
     */
    val updatingLineItemLiveData = MutableLiveData<Boolean>()

    private var typeLineItem: LineItemHelper.TypeLineItem = LineItemHelper.TypeLineItem.LineItemTDP

    fun setTypeLineItem(type: LineItemHelper.TypeLineItem) {
        typeLineItem = type
    }

    /**
     * Every item is copied with its dates and patch operation, so changes to the copy never reach
     * the task the list came from.
     */
    fun cloneLineItem(result: LineItemQueryResultListQueryResult?): LineItemQueryResultListQueryResult? {
        if (result == null) return null
        val clone = LineItemQueryResultListQueryResult()
        clone.count = result.count
        clone.limit = result.limit
        clone.items = result.items?.map { it.clone() }?.toCollection(ArrayList())
        return clone
    }

    /**
     * Publishes the groups, built from lineItemResultValue unless a grouping is passed. Items
     * marked REMOVE stay in lineItemResultValue so that the save still sends them. A group keeps
     * the expanded state it had before the rebuild. A completed task, and any task of a dealer
     * without line item edit, shows only its approved items.
     */
    fun wapLineItemByGroup(list: ArrayList<LineItemGroups>? = null) {
        var groups: List<LineItemGroups> =
            list ?: LineItemHelper.createGroupLineItem(lineItemResultValue, context, false)
        lineItemList.value?.let { previous ->
            groups.forEach { group ->
                previous.firstOrNull { it.typeGroup == group.typeGroup }?.let { group.isExpand = it.isExpand }
            }
        }
        if (typeLineItem == LineItemHelper.TypeLineItem.LineItemTDPCompleted ||
            TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)
        ) {
            groups = groups.filter { it.typeGroup == LineItemStatus.APPROVED && !it.item.isNullOrEmpty() }
                .onEach { it.isExpand = true }
        }
        lineItemList.value = groups
    }

    /**
     * GET api/LineItems for the task. A successful load replaces the working copy and the
     * originals, so any unsaved change is dropped.
     */
    fun getLineItems(taskId: String) {
        if (lineItemsResult.value is Result.InProgress) return
        lineItemsResult.addSource(
            lineItemsRepository.getLineItemsByEntityId(taskId, EntityType.TASK.value)
        ) { result ->
            if (result is Result.Success) {
                // Freshly loaded items carry no pending patch operation.
                result.data.items?.forEach { it.patchOperation = null }
                lineItemResultValue = cloneLineItem(result.data)
                wapLineItemByGroup()
            }
            loadingLiveData.value = result is Result.InProgress
            lineItemsResult.value = result
        }
    }

    /**
     * PATCH api/LineItems with one operation per changed item: ADD without path or id, REMOVE
     * without value, REPLACE with both. An estimate-requested item that has a cost by now is sent
     * as pending.
     */
    fun patchLineItems(items: List<LineItemQueryResult>) {
        if (patchLineItemResult.value is Result.InProgress) return
        val patchList: List<GuidNullableLineItemDtoPatchDto> = items.filter {
            it.patchOperation != null
        }.map {
            val lineItemDtoPatch = GuidNullableLineItemDtoPatchDto()
            lineItemDtoPatch.op = it.patchOperation
            lineItemDtoPatch.value = it.toDto()
            lineItemDtoPatch.path = it.id
            if (lineItemDtoPatch.value?.status == LineItemStatus.ESTIMATE_REQUESTED
                && (it.laborCost != null || it.partsCost != null || it.totalCost != null)
            ) {
                lineItemDtoPatch.value?.status = LineItemStatus.PENDING
            }
            if (it.patchOperation == PatchOperation.ADD) {
                lineItemDtoPatch.path = null
                lineItemDtoPatch.value?.id = null
            } else if (it.patchOperation == PatchOperation.REMOVE) {
                lineItemDtoPatch.value = null
            }
            lineItemDtoPatch
        }
        patchLineItemResult.addSource(lineItemsRepository.lineItemsPatch(patchList)) {
            patchLineItemResult.value = it
        }
    }

    /**
     * Puts the items back as they were last loaded.
     */
    fun discardChangeLineItem() {
        val result = lineItemResultValue ?: LineItemQueryResultListQueryResult().also { lineItemResultValue = it }
        result.items = originalLineItems.map { it.clone() }.toCollection(ArrayList())
        lineItemChanged()
    }

    /**
     * The dialog has already given the item its id, ADD and its status.
     */
    fun addLineItem(lineItem: LineItemQueryResult) {
        val result = lineItemResultValue ?: LineItemQueryResultListQueryResult().also { lineItemResultValue = it }
        if (result.items == null) {
            result.items = arrayListOf()
        }
        if (lineItem.createdOn == null) {
            lineItem.createdOn = LineItemHelper.getDateActionLineItem()
        }
        result.items.add(lineItem)
        lineItemChanged()
    }

    /**
     * Replaces the stored item with the same id, marked REPLACE.
     */
    fun editLineItem(lineItem: LineItemQueryResult) {
        lineItem.patchOperation = PatchOperation.REPLACE
        replaceLineItem(lineItem)
        lineItemChanged()
    }

    /**
     * An item added in this session and edited again stays an ADD.
     */
    fun editLineItemAfterAdd(lineItem: LineItemQueryResult) {
        lineItem.patchOperation = PatchOperation.ADD
        replaceLineItem(lineItem)
        lineItemChanged()
    }

    /**
     * An item added in this session is dropped outright; a stored one is marked REMOVE.
     */
    fun deleteLineItem(lineItem: LineItemQueryResult?) {
        val items = lineItemResultValue?.items ?: return
        val stored = items.firstOrNull { it === lineItem }
            ?: items.firstOrNull { lineItem?.id != null && it.id == lineItem?.id }
            ?: return
        if (stored.patchOperation == PatchOperation.ADD) {
            items.remove(stored)
        } else {
            stored.patchOperation = PatchOperation.REMOVE
        }
        lineItemChanged()
    }

    /**
     * Approves the item, or sends an approved item back to needs approval.
     */
    fun approvalLineItem(groupPosition: Int, itemPosition: Int) {
        getLineItemByPosition(groupPosition, itemPosition)?.let { lineItem ->
            if (lineItem.status == LineItemStatus.APPROVED) {
                lineItem.status = LineItemStatus.PENDING
                lineItem.approvedOn = null
            } else {
                lineItem.status = LineItemStatus.APPROVED
                lineItem.approvedOn = LineItemHelper.getDateActionLineItem()
                lineItem.declinedOn = null
            }
            lineItem.approvedExceed = false
            markChanged(lineItem)
            lineItemChanged()
        }
    }

    /**
     * Declines the item, or sends a declined item back to needs approval.
     */
    fun declinedLineItem(groupPosition: Int, itemPosition: Int) {
        getLineItemByPosition(groupPosition, itemPosition)?.let { lineItem ->
            if (lineItem.status == LineItemStatus.DECLINED) {
                lineItem.status = LineItemStatus.PENDING
                lineItem.declinedOn = null
            } else {
                lineItem.status = LineItemStatus.DECLINED
                lineItem.declinedOn = LineItemHelper.getDateActionLineItem()
                lineItem.approvedOn = null
            }
            lineItem.approvedExceed = false
            markChanged(lineItem)
            lineItemChanged()
        }
    }

    /**
     * Approves every priced item waiting in the needs-approval group. The approved total may not
     * pass 200,000: an item that would take it over stays waiting and is flagged instead.
     */
    fun approvalAllItem() {
        var approvedTotal = LineItemHelper.getTotalCostByTypeLineItemGroup(lineItemList.value, LineItemStatus.APPROVED)
        findGroup(LineItemStatus.NONE)?.item?.filter {
            (it.status == LineItemStatus.NONE || it.status == LineItemStatus.PENDING) && it.totalCost != null
        }?.forEach { lineItem ->
            if (approvedTotal + lineItem.totalCost > APPROVED_TOTAL_LIMIT) {
                lineItem.approvedExceed = true
            } else {
                approvedTotal += lineItem.totalCost
                lineItem.status = LineItemStatus.APPROVED
                lineItem.approvedOn = LineItemHelper.getDateActionLineItem()
                lineItem.approvedExceed = false
                markChanged(lineItem)
            }
        }
        lineItemChanged()
    }

    fun getLineItemByPosition(groupPosition: Int, itemPosition: Int): LineItemQueryResult? =
        lineItemList.value?.getOrNull(groupPosition)?.item?.getOrNull(itemPosition)

    fun findGroup(typeGroup: LineItemStatus): LineItemGroups? =
        lineItemList.value?.firstOrNull { it.typeGroup == typeGroup }

    fun findLineItemByGroup(typeGroup: LineItemStatus, status: LineItemStatus): LineItemQueryResult? =
        findGroup(typeGroup)?.item?.firstOrNull { it.status == status }

    /**
     * Flags the item (or the approve-all row) as over the approved limit.
     */
    fun updateLineItemError(lineItem: LineItemQueryResult?) {
        lineItem?.approvedExceed = true
        lineItemList.value = lineItemList.value
    }

    fun resetError(lineItems: List<LineItemQueryResult>?) {
        lineItems?.forEach { it.approvedExceed = false }
        lineItemList.value = lineItemList.value
    }

    fun resetApprovedExceedAll() {
        lineItemList.value?.forEach { group -> group.item?.forEach { it.approvedExceed = false } }
        lineItemList.value = lineItemList.value
    }

    fun collapseOrExpandedItem(groupPosition: Int) {
        lineItemList.value?.getOrNull(groupPosition)?.let { it.isExpand = !it.isExpand }
        lineItemList.value = lineItemList.value
    }

    private fun replaceLineItem(lineItem: LineItemQueryResult) {
        val items = lineItemResultValue?.items ?: return
        val index = items.indexOfFirst { it.id == lineItem.id }
        if (index >= 0) {
            items[index] = lineItem
        }
    }

    /**
     * Items added in this session stay ADD whatever happens to them before the save.
     */
    private fun markChanged(lineItem: LineItemQueryResult) {
        if (lineItem.patchOperation != PatchOperation.ADD) {
            lineItem.patchOperation = PatchOperation.REPLACE
        }
    }

    private fun lineItemChanged() {
        wapLineItemByGroup()
        updateUnsavedState()
    }

    private fun updateUnsavedState() {
        updatingLineItemLiveData.value = lineItemResultValue?.items?.any { it.patchOperation != null } == true
    }

    companion object {
        const val APPROVED_TOTAL_LIMIT = 200000.0
    }
}
