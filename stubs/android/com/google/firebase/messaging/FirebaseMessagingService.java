// Stand-in for Firebase Cloud Messaging's service (not usable here): only the members the app calls or overrides.
// A start intent with the action "com.google.firebase.MESSAGING_EVENT" is handed to onMessageReceived (its extras
// are the message, see RemoteMessage) or, with the extra message_type=deleted_messages, to onDeletedMessages; the
// action "com.google.firebase.messaging.NEW_TOKEN" with the extra "token" goes to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                if ("deleted_messages".equals(extras.getString("message_type"))) {
                    onDeletedMessages();
                } else {
                    onMessageReceived(new RemoteMessage(extras));
                }
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }
}
