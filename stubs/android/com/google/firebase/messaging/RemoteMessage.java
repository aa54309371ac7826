// Stand-in for Firebase Cloud Messaging's RemoteMessage (not usable here): only the members the app calls, plus the
// Bundle constructor and Builder that create messages. In the Bundle, "google.message_id" is the id,
// "gcm.notification.title" / ".body" / ".android_channel_id" the notification, and every other String extra that is
// not reserved (google.*, gcm.*, from, message_type, collapse_key) is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String KEY_MESSAGE_ID = "google.message_id";
    private static final String KEY_TO = "google.to";
    private static final String KEY_TITLE = "gcm.notification.title";
    private static final String KEY_BODY = "gcm.notification.body";
    private static final String KEY_CHANNEL_ID = "gcm.notification.android_channel_id";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !isReserved(key)) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    public String getMessageId() {
        // Only google.message_id is read here. The SDK also falls back to a plain message_id
        // extra.
        return bundle.getString(KEY_MESSAGE_ID);
    }

    public Notification getNotification() {
        if (!bundle.containsKey(KEY_TITLE) && !bundle.containsKey(KEY_BODY) && !bundle.containsKey(KEY_CHANNEL_ID)) {
            return null;
        }
        return new Notification(bundle.getString(KEY_TITLE), bundle.getString(KEY_BODY),
                bundle.getString(KEY_CHANNEL_ID));
    }

    private static boolean isReserved(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("message_type") || key.equals("collapse_key");
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        private Notification(String title, String body, String channelId) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            if (to == null || to.isEmpty()) {
                throw new IllegalArgumentException("Invalid to: " + to);
            }
            bundle.putString(KEY_TO, to);
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            bundle.putString(KEY_MESSAGE_ID, messageId);
            return this;
        }

        /** Gives the message a notification payload; channelId may be null (the app's default channel). */
        public Builder setNotification(String title, String body, String channelId) {
            // The SDK's Builder has no notification setter. Here all three keys are written even
            // when their values are null, so any call makes getNotification return a Notification.
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_BODY, body);
            bundle.putString(KEY_CHANNEL_ID, channelId);
            return this;
        }

        public RemoteMessage build() {
            Bundle message = new Bundle(bundle);
            for (Map.Entry<String, String> entry : data.entrySet()) {
                message.putString(entry.getKey(), entry.getValue());
            }
            return new RemoteMessage(message);
        }
    }
}
