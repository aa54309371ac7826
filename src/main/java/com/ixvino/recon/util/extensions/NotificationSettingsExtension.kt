/*
 * Decides whether in-app notifications can be shown: the channel list must contain IN_APP and at
 * least one message type must be subscribed. A null list on either side counts as false.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.NotificationChannel
import com.ixvino.recon.gen.models.NotificationSettings

fun NotificationSettings.isNotificationChannelInApp(): Boolean {
    return this.channels?.contains(NotificationChannel.IN_APP) == true
}

fun NotificationSettings.isHasSubscribedNotification(): Boolean {
    return this.subscribedNotificationMessageTypes?.size ?: 0 > 0
}

fun NotificationSettings.canDisplayNotificationInApp(): Boolean {
    return this.isNotificationChannelInApp() && this.isHasSubscribedNotification()
}
