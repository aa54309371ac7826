package com.ixvino.recon.util

import android.content.Intent
import com.ixvino.recon.gen.models.ReconJournalEventType
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResult
import com.ixvino.recon.storage.InternalStorage

/**
 * Turns a tapped push (the extras ReconFirebaseMessagingService puts on the MainActivity intent) or
 * a tapped entry of the notification list into the screen it opens. This object holds no state.
 */
object PushDataHelper {

    /**
     * The screen a notification opens. Vehicle endpoints go through the VIN flow, task endpoints
     * take a task id; DEFAULT opens nothing and leaves the landing page.
     */
    enum class EndPoint {
        VDP,
        LINE_ITEM_VDP,
        TDP,
        MESSAGE_VDP,
        MESSAGE_TDP,
        DEFAULT
    }

    /**
     * intentParameter is the VIN for VDP, LINE_ITEM_VDP and MESSAGE_VDP, and the task id for TDP
     * and MESSAGE_TDP. dealerId is the dealer the notification belongs to, null when unknown.
     * taskId is the task whose line items open on LINE_ITEM_VDP.
     */
    data class EndPointResult(
        val endPoint: EndPoint,
        val intentParameter: String? = null,
        val dealerId: String? = null,
        val taskId: String? = null
    )

    /**
     * Reads the push extras of the intent. A push addressed to another user than the one signed in
     * (its UserId differs from the stored one) opens nothing, nor does an intent without extras,
     * e.g. a plain start from the launcher.
     */
    fun getEndPointBasedOnIntent(intent: Intent?, internalStorage: InternalStorage): EndPointResult {
        val extras = intent?.extras ?: return EndPointResult(EndPoint.DEFAULT)

        val userId = extras.getString(IntentConstants.PUSH_PAYLOAD_USER_ID_KEY)
        val storedUserId = internalStorage.userId?.toString()
        if (!userId.isNullOrEmpty() && storedUserId != null && !userId.equals(storedUserId, ignoreCase = true)) {
            RLog.e("PUSH_TAG", "push for user $userId ignored, signed in as $storedUserId")
            return EndPointResult(EndPoint.DEFAULT)
        }

        // The message type is used when the push carries no event type. Every message type has
        // an event type of the same name.
        val eventType = ReconJournalEventType.fromValue(
            extras.getString(IntentConstants.PUSH_PAYLOAD_EVENT_TYPE)
                ?: extras.getString(IntentConstants.PUSH_PAYLOAD_MESSAGE_TYPE_KEY)
        )
        return getEndPointResult(
            getEndPoint(eventType),
            extras.getString(IntentConstants.PUSH_PAYLOAD_VIN_KEY),
            extras.getString(IntentConstants.PUSH_PAYLOAD_TASK_ID_KEY),
            extras.getString(IntentConstants.PUSH_PAYLOAD_DEALER_ID_KEY)
        )
    }

    /**
     * Same rules for an entry of the notification list, which is loaded for the signed-in user,
     * so no user check applies. The dealer is the one of the entry's vehicle.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getEndPointBasedOnReconUserNotificationsQueryResult(
        result: ReconUserNotificationsQueryResult,
        internalStorage: InternalStorage
    ): EndPointResult {
        val eventType = result.reconJournalEventType
            ?: ReconJournalEventType.fromValue(result.messageType?.value)
        return getEndPointResult(
            getEndPoint(eventType),
            result.vehicle?.vin,
            result.reconTask?.id?.toString(),
            result.vehicle?.dealerId?.toString()
        )
    }

    private fun getEndPointResult(endPoint: EndPoint, vin: String?, taskId: String?, dealerId: String?): EndPointResult {
        val intentParameter = when (endPoint) {
            EndPoint.VDP, EndPoint.LINE_ITEM_VDP, EndPoint.MESSAGE_VDP -> vin
            EndPoint.TDP, EndPoint.MESSAGE_TDP -> taskId
            EndPoint.DEFAULT -> null
        }
        return EndPointResult(endPoint, intentParameter, dealerId?.takeIf { it.isNotEmpty() }, taskId)
    }

    /**
     * Messages open the message list of their task or vehicle, line-item events the vehicle with
     * the task's line items, other task events the task and other vehicle events the vehicle.
     */
    internal fun getEndPoint(eventType: ReconJournalEventType?): EndPoint = when (eventType) {
        ReconJournalEventType.TASK_COMMENT_ADDED,
        ReconJournalEventType.TASK_COMMENT_UPDATED,
        ReconJournalEventType.TASK_COMMENT_USER_TAGGED -> EndPoint.MESSAGE_TDP
        ReconJournalEventType.VEHICLE_COMMENT_ADDED,
        ReconJournalEventType.VEHICLE_COMMENT_UPDATED,
        ReconJournalEventType.VEHICLE_COMMENT_USER_TAGGED -> EndPoint.MESSAGE_VDP
        ReconJournalEventType.LINE_ITEM_APPROVAL_REQUESTED,
        ReconJournalEventType.LINE_ITEM_APPROVED_DECLINED,
        ReconJournalEventType.LINE_ITEM_ESTIMATE_REQUESTED -> EndPoint.LINE_ITEM_VDP
        ReconJournalEventType.TASK_ADDED,
        ReconJournalEventType.TASK_ASSIGNED,
        ReconJournalEventType.TASK_REASSIGNED,
        ReconJournalEventType.TASK_READY,
        ReconJournalEventType.TASK_COMPLETED,
        ReconJournalEventType.TASK_COMPLETED_BY_DEALER,
        ReconJournalEventType.TASK_CANCELED,
        ReconJournalEventType.TASK_DECLINED,
        ReconJournalEventType.TASK_DEFERRED,
        ReconJournalEventType.TASK_IMAGE_ADDED,
        ReconJournalEventType.TASK_ATTACHMENT_ADDED -> EndPoint.TDP
        ReconJournalEventType.VEHICLE_INVENTORY_ADDED,
        ReconJournalEventType.VEHICLE_FRONT_LINE_READY,
        ReconJournalEventType.VEHICLE_RECON_STARTED,
        ReconJournalEventType.VEHICLE_IN_TRANSPORT,
        ReconJournalEventType.VEHICLE_ARCHIVED,
        ReconJournalEventType.VEHICLE_UNARCHIVED,
        ReconJournalEventType.VEHICLE_EXCLUDED,
        ReconJournalEventType.VEHICLE_UNEXCLUDED,
        ReconJournalEventType.VEHICLE_SOLD -> EndPoint.VDP
        null -> EndPoint.DEFAULT
    }
}
