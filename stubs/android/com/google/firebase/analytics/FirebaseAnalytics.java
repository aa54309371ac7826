// Stand-in for Google Analytics for Firebase (not usable here): only the members the app calls.
// There is no analytics backend here: events (setCurrentScreen records a "screen_view" event) are logged with
// android.util.Log (tag "FirebaseAnalytics") and the last 100 are kept in memory for this Application.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final int MAX_EVENTS = 100;

    private static FirebaseAnalytics instance;

    private final Context applicationContext;
    private final ArrayDeque<Pair<String, Bundle>> events = new ArrayDeque<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Application context gives a new instance here, which drops the recorded events,
        // user id and user properties. The SDK keeps one instance for the process.
        if (instance == null || instance.applicationContext != appContext) {
            instance = new FirebaseAnalytics(appContext);
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class",
                screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName());
        record("screen_view", params);
    }

    public synchronized void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id: " + id);
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.i(TAG, "user property: " + name + "=" + value);
    }

    public void logEvent(String name, Bundle params) {
        record(name, params != null ? new Bundle(params) : new Bundle());
    }

    /** The recorded events, oldest first (for tests). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    @SuppressWarnings("deprecation")
    private synchronized void record(String name, Bundle params) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(Pair.create(name, params));
        StringBuilder text = new StringBuilder("event: ").append(name).append(" {");
        String separator = "";
        for (String key : params.keySet()) {
            text.append(separator).append(key).append('=').append(params.get(key));
            separator = ", ";
        }
        Log.i(TAG, text.append("} user=").append(userId).append(' ').append(userProperties).toString());
    }
}
