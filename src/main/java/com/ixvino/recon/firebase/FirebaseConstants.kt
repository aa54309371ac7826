/*
 * String keys for remote config values and for fields and values in FCM messages that signal
 * settings or config changes.
 */
package com.ixvino.recon.firebase

object FirebaseConstants {

    const val MIN_VERSION = "android_min_version"
    const val RECON_FCM_REMOTE_CONFIG_TOPIC = "RECON_FCM_REMOTE_CONFIG_TOPIC"
    const val MESSAGE_TYPE = "MessageType"
    const val MESSAGE_TYPE_USER_SETTINGS_CHANGED = "USER_SETTINGS_CHANGED"
    const val FCM_REMOTE_CONFIG_CHANGE_KEY = "CONFIG_STATE"
    const val FCM_REMOTE_CONFIG_REFRESH_VALUE = "REFRESH"
}
