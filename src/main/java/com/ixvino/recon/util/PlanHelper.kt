/*
 * Builds, copies and compares the recon plans attached to a VehicleQueryResult, and turns line
 * item templates into line items. Template task groups become a ReconPlanQueryResult of unsaved
 * pending tasks, and each task carries line items made by lineItemQueryResultFromTemplate.
 * getReconPlanDtoFromVehicle flattens a vehicle's plan into a ReconPlanDto. copy makes a deep copy
 * through Gson and then puts selected task fields back from the source, while
 * plansAreDifferentWithGroups compares two vehicles group by group and task by task. Both line
 * item builders take their status from lineItemStatusFromTemplate and stamp the one date that
 * matches that status.
 */
package com.ixvino.recon.util

import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.LineItemDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.LineItemTemplateQueryResult
import com.ixvino.recon.gen.models.LineItemTemplateTemplateQueryResultListQueryResult
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconPlanDto
import com.ixvino.recon.gen.models.ReconPlanQueryResult
import com.ixvino.recon.gen.models.ReconTaskDto
import com.ixvino.recon.gen.models.ReconTaskGroupDto
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.TemplateTaskGroupQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.util.extensions.dataForLineItem
import com.google.gson.GsonBuilder
import java.util.ArrayList
import java.util.UUID

object PlanHelper {

    /**
     * Returns true when the modified plan differs from the original in group count, in a group's
     * sequence at the same index, or in a task list's contents. A null original always gives
     * false, and a null modified vehicle with a non-null original gives true.
     */
    fun plansAreDifferentWithGroups(
        modifiedVehicle: VehicleQueryResult?,
        originalVehicle: VehicleQueryResult?
    ): Boolean {

        if (originalVehicle === null)
            return false
        if (modifiedVehicle === null)
            return true
        // A missing items list counts as a size of null here. So a plan with no groups list
        // compared against one with an empty list reports a difference, while two missing lists
        // compare equal and fall through.
        if (originalVehicle?.reconPlan?.reconTaskGroups?.items?.size != modifiedVehicle?.reconPlan?.reconTaskGroups?.items?.size) {
            return true
        }

        // Groups are paired by list position, not by id. getOrNull gives null for a missing
        // modified group, and null != false makes that count as a difference. Example: original
        // sequences [1, 2] against modified [1, 3] returns true at index 1. The elvis only returns
        // when the original chain is null, since forEachIndexed itself yields Unit.
        originalVehicle?.reconPlan?.reconTaskGroups?.items?.forEachIndexed { index, it ->
            if (modifiedVehicle.reconPlan?.reconTaskGroups?.items?.getOrNull(index)?.let { originalModifiedTaskGroup ->
                    it.sequence != originalModifiedTaskGroup.sequence || !it.reconTasks.items.deepEqualTo(
                        modifiedVehicle.reconPlan!!.reconTaskGroups.items[index].reconTasks.items
                    )
                } != false) {
                return true
            }
        } ?: return false

        return false
    }

    // element-wise comparison in iteration order
    infix fun <T> Collection<T>.deepEqualTo(other: Collection<T>): Boolean {
        // Equality rests on each element's own equals. Example: [a, b] against [a, c] zips to
        // [true, false] and returns false. Lists of different sizes never reach the zip.
        return when {
            this === other -> return true
            size != other.size -> false
            else -> this.asSequence().zip(other.asSequence()).map { it.first == it.second }
                .contains(false).not()
        }
    }

    fun copy(vehicle: VehicleQueryResult?): VehicleQueryResult? {
        if (vehicle == null) {
            return null
        }

        // Serialising to JSON and parsing it back yields a new object graph, so later edits to the
        // copy do not reach the source vehicle.
        val gson = GsonBuilder().setLenient().create()
        val newVehicleState: VehicleQueryResult =
            gson.fromJson(gson.toJson(vehicle, VehicleQueryResult::class.java), VehicleQueryResult::class.java)

        // restores these fields of the tasks list from the original vehicle
        for (i in 0 until newVehicleState.tasks.items.size) {
            // Positions line up because the copy was parsed from the source's own JSON. After this
            // loop, the copy's date fields and passThrough hold the source's values instead of
            // what the round trip produced.
            newVehicleState.tasks.items[i].completedOn = vehicle.tasks.items[i].completedOn
            newVehicleState.tasks.items[i].declinedOn = vehicle.tasks.items[i].declinedOn
            newVehicleState.tasks.items[i].canceledOn = vehicle.tasks.items[i].canceledOn
            newVehicleState.tasks.items[i].readyOn = vehicle.tasks.items[i].readyOn
            newVehicleState.tasks.items[i].taskStartedOn = vehicle.tasks.items[i].taskStartedOn
            newVehicleState.tasks.items[i].passThrough = vehicle.tasks.items[i].passThrough
        }

        // handles reconPlan group and tasks
        newVehicleState.reconPlan?.reconTaskGroups?.items?.forEachIndexed { index, it ->
            it.reconTasks.items.forEachIndexed { reconTaskListIndex, newVehicleStateReconTask ->
                val originalTask = vehicle.reconPlan!!.reconTaskGroups.items[index].reconTasks.items[reconTaskListIndex]
                // Tasks are matched by group index and task index in the source. The non-null
                // assertion on vehicle.reconPlan relies on the copy only having groups when the
                // source had a plan. Besides the dates and passThrough, expand and workload are
                // also taken from the source.
                newVehicleStateReconTask.completedOn = originalTask.completedOn
                newVehicleStateReconTask.declinedOn = originalTask.declinedOn
                newVehicleStateReconTask.canceledOn = originalTask.canceledOn
                newVehicleStateReconTask.readyOn = originalTask.readyOn
                newVehicleStateReconTask.taskStartedOn = originalTask.taskStartedOn
                //reset passThrough too
                newVehicleStateReconTask.passThrough = originalTask.passThrough
                newVehicleStateReconTask.expand = originalTask.expand
                newVehicleStateReconTask.workload = originalTask.workload
            }
        }

        return newVehicleState
    }

    /**
     * Copies only the assigned fields into a fresh ReconTaskDto, and anything else keeps the value
     * ReconTaskDto() starts with. The query result's passThrough lands in the DTO's passthrough.
     */
    private fun createReconTaskDtoFromReconTaskQueryResult(queryResult: ReconTaskQueryResult): ReconTaskDto {
        val reconTaskDTO = ReconTaskDto()
        reconTaskDTO.id = queryResult.id
        reconTaskDTO.assignedTo = queryResult.assignedTo
        reconTaskDTO.reconTaskTypeId = queryResult.reconTaskTypeId
        reconTaskDTO.vehicleId = queryResult.vehicleId
        reconTaskDTO.required(queryResult.isRequired)
        reconTaskDTO.sequence = queryResult.sequence
        reconTaskDTO.description(queryResult.description)
        reconTaskDTO.estimatedCost = queryResult.estimatedCost
        reconTaskDTO.completedCost = queryResult.completedCost
        reconTaskDTO.completionNote = queryResult.completionNote
        reconTaskDTO.passthrough = queryResult.passThrough
        reconTaskDTO.declined = queryResult.declined
        reconTaskDTO.assignedToGroupId = queryResult.assignedToGroupId
        reconTaskDTO.assignedToGroupType = queryResult.assignedToGroupType
        return reconTaskDTO
    }

    /**
     * Returns null when the result or its items list is null and an empty list when there are no
     * items. Otherwise it returns one new LineItemDto per item in the same order.
     */
    fun createLineItemDtoListFromLineItemList(lineItemResult: LineItemQueryResultListQueryResult?): List<LineItemDto>? {
        return lineItemResult?.items?.map {
            val lineItemDto = LineItemDto()
            lineItemDto.entityId = it.entityId
            lineItemDto.entityType = it.entityType
            lineItemDto.status = it.status
            lineItemDto.id = it.id
            lineItemDto.description = it.description
            lineItemDto.laborRate = it.laborRate
            lineItemDto.laborTime = it.laborTime
            lineItemDto.laborCost = it.laborCost
            lineItemDto.partsCost = it.partsCost
            lineItemDto.totalCost = it.totalCost
            lineItemDto
        }
    }

    /**
     * Emits one ReconTaskGroupDto per plan group and one ReconTaskDto per task, keeping list
     * order. The flag checks below change the tasks of the vehicle passed in, so the caller also
     * sees passThrough cleared and lineItems removed.
     */
    fun getReconPlanDtoFromVehicle(vehicle: VehicleQueryResult): ReconPlanDto {
        val reconPlanDTO = ReconPlanDto()
        reconPlanDTO.dealerId = vehicle.dealerId
        reconPlanDTO.vehicleId = vehicle.id
        vehicle.reconPlan?.reconTaskGroups?.items?.forEach { taskGroup ->
            val reconTaskGroupDTO = ReconTaskGroupDto()
            reconTaskGroupDTO.id = taskGroup.id
            reconTaskGroupDTO.sequence = taskGroup.sequence

            taskGroup.reconTasks.items.forEach { reconTask ->

                if (!LaunchDarklyHelper.passThroughFlag) {
                    if (reconTask.passThrough != null && reconTask.passThrough == true)
                        reconTask.passThrough = false
                }
                // With the approval workflow flag off, the task's line items are set to null
                // before it is cloned and converted.
                if (!LaunchDarklyHelper.reconApprovalWorkflow) {
                    reconTask.lineItems = null
                }
                val reconTaskDTO: ReconTaskDto = createReconTaskDtoFromReconTaskQueryResult(
                    TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(reconTask)
                )
                reconTaskDTO.groupSequence = reconTask.groupSequence
                // vehicleId is set by createReconTaskDtoFromReconTaskQueryResult and then cleared
                // here, leaving the plan-level vehicleId as the only one in the DTO.
                reconTaskDTO.vehicleId = null
                reconTaskGroupDTO.addTasksItem(reconTaskDTO)
            }
            reconPlanDTO.addTaskGroupsItem(reconTaskGroupDTO)
        }
        return reconPlanDTO
    }

    /**
     * Builds a new plan from template groups for the given vehicle and dealer, reusing group and
     * task ids from the templates. Every task starts PENDING with notSaved true. Of the plan's own
     * fields, only reconTaskGroups is set.
     */
    fun getReconPlanQueryResultFromTemplateTaskGroupQueryResult(
        vehicleId: UUID,
        dealerId: UUID,
        templateTaskGroups: List<TemplateTaskGroupQueryResult>
    ): ReconPlanQueryResult {
        val newReconPlan = ReconPlanQueryResult()
        val newReconTaskGroupList = ReconTaskGroupQueryResultListQueryResult()
        val newReconTaskGroupItemList: MutableList<ReconTaskGroupQueryResult> =
            mutableListOf<ReconTaskGroupQueryResult>()
        templateTaskGroups.forEach { templateTaskGroup ->
            val newReconTaskGroup = ReconTaskGroupQueryResult()
            newReconTaskGroup.id = templateTaskGroup.id
            newReconTaskGroup.dealerId = dealerId
            newReconTaskGroup.vehicleId = vehicleId
            newReconTaskGroup.name = templateTaskGroup.name
            newReconTaskGroup.sequence = templateTaskGroup.sequence

            val newTaskList = ReconTaskSimpleQueryResultListQueryResult()
            // count mirrors templateTasks.size, which matches the items added below because every
            // template task yields exactly one task.
            newTaskList.count = templateTaskGroup.templateTasks.size
            val newTaskItems = mutableListOf<ReconTaskSimpleQueryResult>()

            templateTaskGroup.templateTasks.forEach { updatedTask ->
                val newTask = ReconTaskSimpleQueryResult()
                newTask.id = updatedTask.id
                newTask.description = updatedTask.description
                newTask.estimatedCost = updatedTask.estimatedCost
                newTask.reconTaskTypeName = updatedTask.reconTaskTypeName
                newTask.goalThreshold = updatedTask.goalThreshold
                newTask.maxThreshold = updatedTask.maxThreshold
                newTask.reconTaskTypeId = updatedTask.reconTaskTypeId
                newTask.sequence = updatedTask.sequence
                newTask.isRequired = updatedTask.isRequired
                newTask.assignedTo = updatedTask.assignedTo
                // assignedToId is taken from assignedTo, so both hold the same value.
                newTask.assignedToId = updatedTask.assignedTo
                newTask.assignedToName = updatedTask.assignedToName
                newTask.assignedToGroupId = updatedTask.assignedToGroupId
                newTask.assignedToGroupName = updatedTask.assignedToGroupName
                newTask.assignedToGroupType = updatedTask.assignedToGroupType
                newTask.vehicleId = vehicleId
                newTask.status = ReconTaskStatus.PENDING
                newTask.groupSequence = updatedTask.groupSequence
                // passThrough survives only in a group of zero or one task, with null read as
                // false. Example: a lone template task with passThrough true keeps true, but two
                // tasks both true in one group both become false.
                newTask.passThrough = if (templateTaskGroup.templateTasks.size <= 1) {
                    updatedTask.passThrough ?: false
                } else {
                    false
                }
                newTask.notSaved = true

                val lineItems = LineItemQueryResultListQueryResult()
                val lineItemQueryItems: java.util.ArrayList<LineItemQueryResult> =
                    ArrayList<LineItemQueryResult>()
                val temp: MutableList<LineItemQueryResult> =
                    updatedTask.lineItemTemplates?.mapNotNull {
                        // Templates that convert to null are dropped by mapNotNull. Each kept line
                        // item records the group and task sequences and the result of
                        // newTask.dataForLineItem(), which runs only after every field of newTask
                        // above has been assigned.
                        lineItemQueryResultFromTemplate(it)?.also { lineItem ->
                            lineItem.groupTaskSequence = templateTaskGroup.sequence
                            lineItem.taskSequence = updatedTask.sequence
                            lineItem.taskData = newTask.dataForLineItem()
                        }
                    }?.toMutableList() ?: mutableListOf()
                lineItemQueryItems.addAll(temp)
                lineItems.items = lineItemQueryItems
                // A task with no line item templates still gets an empty items list rather than
                // null.
                newTask.lineItems = lineItems

                newTaskItems.add(newTask)
            }

            newTaskList.items = newTaskItems
            newReconTaskGroup.reconTasks = newTaskList
            newReconTaskGroupItemList.add(newReconTaskGroup)
        }
        newReconTaskGroupList.items = newReconTaskGroupItemList
        newReconTaskGroupList.count = newReconTaskGroupItemList.size
        newReconPlan.reconTaskGroups = newReconTaskGroupList

        return newReconPlan
    }

    /**
     * Returns null for a null template. Otherwise it returns a line item marked ADD for the TASK
     * entity type, with no entityId set, keeping the template id or a random UUID when the
     * template has none.
     */
    fun lineItemQueryResultFromTemplate(template: LineItemTemplateQueryResult?): LineItemQueryResult? {
        if (template == null) {
            return null
        }

        return LineItemQueryResult().apply {
            val isAutoApproved = template.isPreApprove ?: false
            // A missing totalCost counts as 0.0, so a template that is not pre-approved and has no
            // cost becomes ESTIMATE_REQUESTED.
            status = lineItemStatusFromTemplate(isAutoApproved, template.totalCost ?: 0.0)
            entityType = EntityType.TASK
            description = template.description
            laborRate = template.laborRate
            laborCost = template.laborCost
            laborTime = template.laborTime
            partsCost = template.partsCost
            totalCost = template.totalCost
            patchOperation = PatchOperation.ADD
            id = template.id ?: UUID.randomUUID()

            // Only the date field matching the status is stamped, using
            // LineItemHelper.getDateActionLineItem().
            if (status == LineItemStatus.PENDING || status == LineItemStatus.ESTIMATE_REQUESTED)
                createdOn = LineItemHelper.getDateActionLineItem()
            if (status == LineItemStatus.APPROVED)
                approvedOn = LineItemHelper.getDateActionLineItem()
            if (status == LineItemStatus.DECLINED)
                declinedOn = LineItemHelper.getDateActionLineItem()
        }
    }

    /**
     * Applies the same mapping as lineItemQueryResultFromTemplate to every template in the list,
     * and also sets entityId to currentTaskId. A null argument or null items list returns an empty
     * ArrayList.
     */
    fun lineItemFromTaskTypeLineItem(
        taskTypeLineItem: LineItemTemplateTemplateQueryResultListQueryResult?,
        currentTaskId: UUID?
    ): ArrayList<LineItemQueryResult> {
        val temp = taskTypeLineItem?.items?.map {
            LineItemQueryResult().apply {
                val isAutoApproved = it.isPreApprove ?: false
                status = lineItemStatusFromTemplate(isAutoApproved, it.totalCost ?: 0.0)
                entityType = EntityType.TASK
                description = it.description
                laborRate = it.laborRate
                laborCost = it.laborCost
                laborTime = it.laborTime
                partsCost = it.partsCost
                totalCost = it.totalCost
                patchOperation = PatchOperation.ADD
                entityId = currentTaskId
                id = it.id ?: UUID.randomUUID()

                if (status == LineItemStatus.PENDING || status == LineItemStatus.ESTIMATE_REQUESTED)
                    createdOn = LineItemHelper.getDateActionLineItem()
                if (status == LineItemStatus.APPROVED)
                    approvedOn = LineItemHelper.getDateActionLineItem()
                if (status == LineItemStatus.DECLINED)
                    declinedOn = LineItemHelper.getDateActionLineItem()
            }
        } ?: mutableListOf()

        // The result is always a new ArrayList holding the mapped items in order.
        return ArrayList<LineItemQueryResult>().apply {
            addAll(temp)
        }
    }

    /**
     * Pre-approval wins over cost. Examples: pre-approved with cost 0.0 gives APPROVED, not
     * pre-approved with 120.0 gives PENDING, and not pre-approved with 0.0 or a negative cost
     * gives ESTIMATE_REQUESTED.
     */
    private fun lineItemStatusFromTemplate(isAutoApproved: Boolean, totalCost: Double): LineItemStatus {
        return if (isAutoApproved) {
            LineItemStatus.APPROVED
        } else if (totalCost > 0) {
            LineItemStatus.PENDING
        } else {
            LineItemStatus.ESTIMATE_REQUESTED
        }
    }

    /**
     * Marks every line item on the task with REMOVE in place without taking any out of the list. A
     * null task or null line item list does nothing.
     */
    fun changeAllCurrentLineItemToRemove(task: ReconTaskSimpleQueryResult?) {

        task?.lineItems?.items?.forEach { lineItemQueryResult ->
            lineItemQueryResult.patchOperation = PatchOperation.REMOVE
        }

    }
}
