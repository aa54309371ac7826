// Stand-in for Firebase Instance ID (not usable here): only the members the app calls.
// The id and token are random values created once per app install and kept in the app's SharedPreferences
// ("com.google.firebase.iid"); the context comes from the default FirebaseApp (see FirebaseApp.getOrInitializeDefault).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final SecureRandom random = new SecureRandom();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp.getOrInitializeDefault();
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            // The task is already complete when returned, and a failure to read or write the
            // preferences becomes a failed task. The SDK's task completes asynchronously.
            return Tasks.forResult(readOrCreate(FirebaseApp.getOrInitializeDefault().getApplicationContext()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private synchronized InstanceIdResult readOrCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        String token = prefs.getString(KEY_TOKEN, null);
        if (id == null || token == null) {
            id = randomString(8);
            token = id + ":" + randomString(96);
            prefs.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).commit();
        }
        return new Result(id, token);
    }

    private String randomString(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        return Base64.encodeToString(buffer, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static final class Result implements InstanceIdResult {
        private final String id;
        private final String token;

        Result(String id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getToken() {
            return token;
        }
    }
}
