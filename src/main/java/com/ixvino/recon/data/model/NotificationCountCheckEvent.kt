/*
 * Pairs a notification count with whether it came from fetching or updating.
 */
package com.ixvino.recon.data.model

class NotificationCountCheckEvent(val countNotification: Int, val eventCheck: EventCheck) {
    enum class EventCheck {
        GET_EVENT,
        UPDATE_EVENT
    }
}
