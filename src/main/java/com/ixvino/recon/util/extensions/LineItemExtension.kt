/*
 * Extension helpers for line items and timestamp text. toDto copies query fields into a new
 * LineItemDto, and the clone and sortClone functions build new LineItemQueryResult objects by
 * assigning fields one at a time, so a caller can change the copy's fields without touching the
 * source. haveApprovedLineItem and isNeedEstimate test status and cost fields. The two String
 * helpers parse timestamp text, and both return a fixed fallback on null. None of the functions
 * keep state between calls.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.LineItemDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import org.threeten.bp.Clock
import org.threeten.bp.OffsetDateTime

/**
 * Only the fields assigned here reach the DTO; the timestamps, sequences and taskData of the query
 * result are not carried over.
 */
fun LineItemQueryResult.toDto() : LineItemDto {
    val lineItemDto = LineItemDto()

    lineItemDto.entityId = entityId
    lineItemDto.entityType = entityType
    lineItemDto.entityId = entityId
    lineItemDto.entityType = entityType
    lineItemDto.status = status
    lineItemDto.id = id
    lineItemDto.description = description
    lineItemDto.laborRate = laborRate
    lineItemDto.laborTime = laborTime
    lineItemDto.laborCost = laborCost
    lineItemDto.partsCost = partsCost
    lineItemDto.totalCost = totalCost

    return lineItemDto
}





/**
 * Only items is read; any APPROVED entry makes this true, and an empty list gives false.
 */
fun LineItemQueryResultListQueryResult.haveApprovedLineItem(): Boolean {
    return items.any { it.status == LineItemStatus.APPROVED }}

/**
 * A null list yields a new empty ArrayList, so callers always get a mutable list. Each element
 * goes through sortClone, which assigns fewer fields than the single-item clone: laborTime, the
 * dates and the task fields keep their defaults.
 */
fun List<LineItemQueryResult>?.clone(): ArrayList<LineItemQueryResult> {
    if (this != null) {
        val lineItemList = ArrayList<LineItemQueryResult>()
        forEach {
            lineItemList.add(it.sortClone())
        }
        return lineItemList
    }
    return ArrayList<LineItemQueryResult>()
}

/**
 * A null receiver returns a blank LineItemQueryResult rather than null.
 */
fun LineItemQueryResult?.sortClone(): LineItemQueryResult {
    val lineItemClone = LineItemQueryResult()
    if (this != null) {

        lineItemClone.entityId = this.entityId
        lineItemClone.entityType = this.entityType
        lineItemClone.status = this.status
        lineItemClone.description = this.description
        lineItemClone.laborRate = this.laborRate
        lineItemClone.laborCost = this.laborCost
        lineItemClone.partsCost = this.partsCost
        lineItemClone.totalCost = this.totalCost
        lineItemClone.id = this.id
    }
    return lineItemClone
}

/**
 * Assigns everything sortClone does, plus laborTime, the created, approved and declined dates,
 * approvedExceed, patchOperation, both sequence numbers and taskData. A null receiver again gives
 * a blank object.
 */
fun LineItemQueryResult?.clone(): LineItemQueryResult {
    val lineItemClone = LineItemQueryResult()
    if (this != null) {

        lineItemClone.entityId = this.entityId
        lineItemClone.entityType = this.entityType
        lineItemClone.status = this.status
        lineItemClone.description = this.description
        lineItemClone.laborRate = this.laborRate
        lineItemClone.laborTime = this.laborTime
        lineItemClone.laborCost = this.laborCost
        lineItemClone.partsCost = this.partsCost
        lineItemClone.totalCost = this.totalCost
        lineItemClone.id = this.id
        lineItemClone.createdOn = this.createdOn
        lineItemClone.approvedOn = this.approvedOn
        lineItemClone.declinedOn = this.declinedOn
        lineItemClone.approvedExceed = this.approvedExceed
        lineItemClone.patchOperation = this.patchOperation
        lineItemClone.groupTaskSequence = this.groupTaskSequence
        lineItemClone.taskSequence = this.taskSequence
        lineItemClone.taskData = this.taskData


    }
    return lineItemClone
}

/**
 * Takes the text after the last dot, removes any Z and converts it to an Int. For example
 * "10:00:00.450Z" gives 450, while text with no dot or a null receiver gives 0. A non-numeric tail
 * makes toInt throw NumberFormatException.
 */
fun String?.getOffsetDate():Int {
    if (this != null) {
        var amount = 0
        val listAmount = this.split(".")
        if (listAmount.size>1) {
            amount=listAmount.get(listAmount.size-1).replace("Z","").toInt()
        }
        return amount
    }
    return 0
}

/**
 * Null falls back to the current instant in UTC. Non-null text must be in ISO offset form, or
 * parse throws.
 */
fun String?.convertStringToOffsetDateTime(): OffsetDateTime {
    if (this != null) {
        return OffsetDateTime.parse(this)
    }
    return OffsetDateTime.now(Clock.systemUTC())
}

/**
 * True only when parts, labor and total cost are all null; a cost of zero counts as already
 * estimated.
 */
fun  LineItemQueryResult.isNeedEstimate(): Boolean {
    if (this.partsCost == null && this.laborCost == null && this.totalCost == null) {
        return true
    } else {
        return false
    }
}
