/*
 * Shared constants that let senders and receivers agree on the same activity request codes,
 * broadcast actions, extras keys and push payload field names.
 */
package com.ixvino.recon.util

object IntentConstants {
    // Request & Intent Codes
    const val PUSH_NOTIFICATION_REQUEST_CODE = 0
    /**
     * Request codes are compared when activity and permission results come back, so each one keeps
     * a distinct value.
     */
    const val PERMISSIONS_REQUEST_CODE = 1
    const val REQ_VIN_CAPTURE = 7
    const val REQ_LAUNCH_CAMERA = 8
    const val REQ_LAUNCH_GALLERY = 9
    const val REQ_DEALER_SELECT = 10
    const val REQ_LAUNCH_SSO = 11

    // Broadcasts
    const val BROADCAST_NEW_NOTIFICATION_COUNT = "NewNotificationCount"
    const val BROADCAST_NEW_NOTIFICATION_SETTING_UPDATE = "BROADCAST_NEW_NOTIFICATION_SETTING_UPDATE"

    // Notifications
    const val KEY_NOTIFICATION_COUNT = "keyNotificationCount"
    
    // Push notification payload
    const val PUSH_PAYLOAD_VEHICLE_ID_KEY = "VehicleId"
    /**
     * Payload keys are read as exact, case-sensitive strings, so they must match the field names
     * in the incoming push data.
     */
    const val PUSH_PAYLOAD_VIN_KEY        = "Vin"
    const val PUSH_PAYLOAD_EVENT_TYPE     = "EventType"
    const val PUSH_PAYLOAD_MESSAGE_TYPE_KEY = "MessageType"
    const val PUSH_PAYLOAD_TASK_ID_KEY = "TaskId"
    const val PUSH_PAYLOAD_DEALER_ID_KEY = "DealerId"
    const val PUSH_PAYLOAD_DEALER_NAME_KEY = "DealerName"
    const val PUSH_PAYLOAD_USER_ID_KEY = "UserId"
}
