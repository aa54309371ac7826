/*
 * Turns reconditioning journal event types into icon resources and notification types into
 * localized body text for display. getDrawable groups related events onto a shared drawable. The
 * body builder switches on the message type, picks a string or plural resource and fills its
 * placeholders from the notification: the author name, the task type name or the vehicle stock
 * number. The object keeps no state, so the methods can be called in any order from any caller
 * holding a Context.
 */
package com.ixvino.recon.util

import android.content.Context
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.NotificationMessageType
import com.ixvino.recon.gen.models.ReconJournalEventType
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResult

object ReconJournalEventTypeHelper {
    /**
     * Each listed type returns one drawable. Any type not listed falls to the else branch and gets
     * ic_task_check, so an enum constant with no branch here still compiles but shows that icon.
     */
    fun getDrawable(event: ReconJournalEventType): Int = when (event) {
        // Task creation, assignment, readiness and deferral events share the plan icon.
        // Cancellation and decline get their own icon in the next group.
        ReconJournalEventType.TASK_ADDED,
        ReconJournalEventType.TASK_REASSIGNED,
        ReconJournalEventType.TASK_ASSIGNED,
        ReconJournalEventType.TASK_READY,
        ReconJournalEventType.TASK_DEFERRED -> R.drawable.ic_plan_24
        ReconJournalEventType.TASK_CANCELED,
        ReconJournalEventType.TASK_DECLINED -> R.drawable.ic_cancelled_24
        // Comment and user-tag events on tasks and on vehicles all map to the same comments icon,
        // so the icon alone cannot tell a task note from a vehicle note.
        ReconJournalEventType.TASK_COMMENT_ADDED,
        ReconJournalEventType.TASK_COMMENT_UPDATED,
        ReconJournalEventType.VEHICLE_COMMENT_ADDED,
        ReconJournalEventType.VEHICLE_COMMENT_UPDATED,
        ReconJournalEventType.TASK_COMMENT_USER_TAGGED,
        ReconJournalEventType.VEHICLE_COMMENT_USER_TAGGED -> R.drawable.ic_comments_24
        ReconJournalEventType.VEHICLE_INVENTORY_ADDED,
        ReconJournalEventType.VEHICLE_FRONT_LINE_READY -> R.drawable.ic_car_blue
        ReconJournalEventType.TASK_ATTACHMENT_ADDED,
        ReconJournalEventType.TASK_IMAGE_ADDED -> R.drawable.ic_photo_24
        ReconJournalEventType.LINE_ITEM_APPROVAL_REQUESTED,
        ReconJournalEventType.LINE_ITEM_APPROVED_DECLINED -> R.drawable.ic_line_items
        else -> R.drawable.ic_task_check
    }

    /**
     * Each branch returns at once. getString fills format arguments by position, so swapping two
     * arguments here changes which value lands in each placeholder of the resource.
     */
    fun getNotificationItemBodyBasedOnNotificationMessageType(
        context: Context,
        result: ReconUserNotificationsQueryResult
    ): String {
        when (result.messageType) {
            NotificationMessageType.TASK_ADDED ->
                return context.getString(
                    R.string.body_task_added,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            // These three types share the assigned template and use the task's assignedByName, not
            // the journal author. A null assigner becomes an empty string, so the sentence renders
            // with a blank name.
            NotificationMessageType.TASK_READY,
            NotificationMessageType.TASK_REASSIGNED,
            NotificationMessageType.TASK_ASSIGNED ->
                return context.getString(
                    R.string.body_task_assigned,
                    result.reconTask.assignedByName ?: "",
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_COMPLETED ->
                return context.getString(
                    R.string.body_task_completed,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_COMPLETED_BY_DEALER ->
                return context.getString(
                    R.string.body_task_completed_by_dealer,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_CANCELED ->
                return context.getString(
                    R.string.body_task_canceled,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_DECLINED ->
                return context.getString(
                    R.string.body_task_declined,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_DEFERRED ->
                return context.getString(
                    R.string.body_task_deferred,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_COMMENT_ADDED ->
                return context.getString(
                    R.string.body_task_comment_added,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.TASK_COMMENT_UPDATED ->
                return context.getString(
                    R.string.body_task_comment_updated,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            // Vehicle-level messages use the stock number in place of a task name. Inventory-added
            // and front-line-ready pass only that single argument, with no author.
            NotificationMessageType.VEHICLE_INVENTORY_ADDED ->
                return context.getString(
                    R.string.body_vehicle_inventory_added,
                    result.vehicle.stockNumber
                )
            NotificationMessageType.VEHICLE_COMMENT_ADDED ->
                return context.getString(
                    R.string.body_vehicle_comment_added,
                    result.journalCreatedByName,
                    result.vehicle.stockNumber
                )
            NotificationMessageType.VEHICLE_FRONT_LINE_READY ->
                return context.getString(
                    R.string.body_vehicle_front_line_ready,
                    result.vehicle.stockNumber
                )
            NotificationMessageType.VEHICLE_COMMENT_UPDATED ->
                return context.getString(
                    R.string.body_vehicle_comment_updated,
                    result.journalCreatedByName,
                    result.vehicle.stockNumber
                )
            // Tagged vehicle notes reuse the author plus stock number pattern of the comment
            // branches, but with their own tagged-note template.
            NotificationMessageType.VEHICLE_COMMENT_USER_TAGGED ->
                return context.getString(
                    R.string.body_vehicle_front_tagged_note,
                    result.journalCreatedByName,
                    result.vehicle.stockNumber
                )
            NotificationMessageType.TASK_COMMENT_USER_TAGGED ->
                return context.getString(
                    R.string.body_task_front_tagged_note,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            NotificationMessageType.LINE_ITEM_APPROVAL_REQUESTED -> {
                // A null data, lineItemData or item list at any step yields 0. For example, three
                // requested items give size 3. That picks the plural form for quantity 3 and also
                // fills the count placeholder with "3".
                val size = result.data?.lineItemData?.approvalRequestedItems?.size ?: 0
                // The quantity argument only chooses the plural form. The count still has to be
                // passed again as a format argument, here as a string, to appear in the text.
                return context.resources.getQuantityString(
                    R.plurals.body_vehicle_line_item_approval_requested,
                    size,
                    result.journalCreatedByName,
                    size.toString(),
                    getReconTaskName(result.reconTask)
                )
            }
            // One template covers both approval and decline. Nothing in this branch reads which
            // outcome occurred, so the text does not name it.
            NotificationMessageType.LINE_ITEM_APPROVED_DECLINED ->
                return context.getString(
                    R.string.body_vehicle_line_item_approved_declined,
                    result.journalCreatedByName,
                    getReconTaskName(result.reconTask)
                )
            // Unknown or missing message types fall back to the raw message
            else -> return result.message
        }
    }

    /**
     * A null task or a null type name returns an empty string, so templates render a blank task
     * name rather than the text "null".
     */
    private fun getReconTaskName(reconTask: ReconTaskSimpleQueryResult?): String {
        return reconTask?.reconTaskTypeName ?: ""
    }
}
