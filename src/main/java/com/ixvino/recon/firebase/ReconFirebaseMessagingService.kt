package com.ixvino.recon.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.repository.LoginRepository
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.util.IntentConstants
import com.ixvino.recon.util.RLog
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

/**
 * Receives FCM token refreshes and incoming messages, and routes each message to a config refresh,
 * a local broadcast or a drawn notification.
 */
class ReconFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set in onCreate through the app component. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginRepository: LoginRepository

    fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before any callback, since onNewToken uses loginRepository. The cast throws if
        // the application object is not a ReconApp.
        inject((application as ReconApp).appComponent)
    }

    /**
     * Called if FCM registration token is updated. This may occur if the
     * security of the previous token had been compromised. Note that this
     * is called when the FCM registration token is initially generated so this
     * is where you would retrieve the token.
     *
     * If you want to send messages to this application instance or
     * manage this apps subscriptions on the server side, send the
     * FCM registration token to your app server.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        RLog.d(PUSH_TAG, "onNewToken: $token")

        // Every install that gets a token joins the remote-config topic, whether or not a user is
        // signed in.
        FirebaseMessaging.getInstance().subscribeToTopic("RECON_FCM_REMOTE_CONFIG_TOPIC")

        // Register the token if the user is already signed in
        loginRepository.registerFirebaseTokenIfUserIsLoggedin(token)
    }

    /**
     * Called if a message is received.
     *
     * @param remoteMessage The remote message received.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        RLog.d(PUSH_TAG, "onMessageReceived: id = ${remoteMessage.messageId}, data=${remoteMessage.data}")
        // Config refresh takes precedence: a message with CONFIG_STATE set to REFRESH is never
        // shown or broadcast, whatever its MessageType.
        if (remoteMessage.data.containsKey("CONFIG_STATE") && remoteMessage.data["CONFIG_STATE"].equals("REFRESH")) {
            RLog.e(PUSH_TAG, "fcm: call refresh fetch!")
            FirebaseConfigWrapper.instance.fetchConfig(null, true)
        } else {
            // A missing MessageType becomes "", which goes on to checkRemoteMessage and from there
            // to sendNotification.
            val messageType = remoteMessage.data["MessageType"] ?: ""
            if (messageType == "USER_SETTINGS_CHANGED") {
                processNotificationAppSettingChanged()
            } else {
                checkRemoteMessage(remoteMessage)
            }
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        RLog.d(PUSH_TAG, "onDeletedMessages")
    }

    /**
     * Check if the message is a silent one or not
     */
    private fun checkRemoteMessage(remoteMessage: RemoteMessage) {
        // Null here, meaning no MessageType, does not match SILENT_MESSAGE_TYPE, so such a message
        // is drawn as a notification.
        val messageType = remoteMessage.data["MessageType"]
        if (SILENT_MESSAGE_TYPE == messageType) {
            processSilentPush(remoteMessage)
        } else {
            sendNotification(remoteMessage)
        }
    }

    /**
     * Prepare and draw a notification
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)
        val data = remoteMessage.data
        RLog.d(PUSH_TAG, "sendNotification: push received, data received = $data")
        // Keys absent from the data map are stored as null extras.
        intent.putExtra("EventType", data["EventType"])
        intent.putExtra("TaskId", data["TaskId"])
        intent.putExtra("VehicleId", data["VehicleId"])
        intent.putExtra("Vin", data["Vin"])
        intent.putExtra("MessageType", data["MessageType"])
        intent.putExtra("UserId", data["UserId"])
        intent.putExtra("DealerId", data["DealerId"])
        intent.putExtra("DealerName", data["DealerName"])
        // Closes any activities that sit above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        RLog.d(
                PUSH_TAG,
                " sendNotification intent: $intent, extras=${intent.extras}"
        )

        // FLAG_ONE_SHOT lets the tap fire only once. FLAG_IMMUTABLE is required from API 31 on.
        val pendingIntent = PendingIntent.getActivity(
                this,
                IntentConstants.PUSH_NOTIFICATION_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Messages with no notification payload draw nothing, even though the intent above is
        // built.
        remoteMessage.notification?.let {
            // A channel named by the server wins; otherwise the app's default channel id is used.
            val channelId = it.channelId ?: getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(it.title)
                    .setContentText(it.body)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVibrate(DEFAULT_VIBRATION_PATTERN)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If a channel with this id already exists, it keeps its importance.
                val channel = NotificationChannel(
                        channelId,
                        getString(R.string.default_notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            // Fixed id 0: each new notification replaces the one currently shown instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * Silent Push contains data used to refresh notification number on the list icon.
     */
    private fun processSilentPush(remoteMessage: RemoteMessage) {
        RLog.d(PUSH_TAG, "silent push received for ${remoteMessage.data}")
        // NewCount arrives as a string, e.g. "3" is broadcast as the Int 3. Without the key,
        // nothing is broadcast.
        val notificationCountString = remoteMessage.data["NewCount"]
        notificationCountString?.let {
            val notificationCount = notificationCountString.toInt()
            val broadcaster = LocalBroadcastManager.getInstance(applicationContext)
            // Receivers listen for the action "NewNotificationCount" and read
            // "keyNotificationCount". A LocalBroadcastManager broadcast stays inside this process.
            val intent = Intent("NewNotificationCount")
            intent.putExtra("keyNotificationCount", notificationCount)
            broadcaster.sendBroadcast(intent)
        }
    }

    /**
     * trigger Broadcast to all listeners when changing notification setting
     */
    private fun processNotificationAppSettingChanged() {
        RLog.d(PUSH_TAG, "notification App setting changed")
        // Carries only the action, no extras.
        LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("BROADCAST_NEW_NOTIFICATION_SETTING_UPDATE"))
    }

    companion object {
        const val PUSH_TAG = "PUSH_TAG"
        const val DEFAULT_NOTIFICATION_PRIORITY = NotificationCompat.PRIORITY_MAX
        /**
         * Android pattern format: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 100 ms.
         */
        val DEFAULT_VIBRATION_PATTERN = longArrayOf(0, 100, 200, 100)
        /**
         * The MessageType value that marks a silent count-update push.
         */
        const val SILENT_MESSAGE_TYPE = "UNCHECKED_NOTIFICATION_UPDATE"
    }
}
