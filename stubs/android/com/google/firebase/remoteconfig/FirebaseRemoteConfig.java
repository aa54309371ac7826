// Stand-in for Firebase Remote Config (not usable here): only the members the app calls.
// There is no config server here, so fetch fails (the backend can't be reached), as the real one does offline,
// unless the system property "recon.firebase.remoteconfig" (or the environment variable RECON_FIREBASE_REMOTECONFIG)
// names a local JSON file {"key": "value", ...}: then fetch reads it and succeeds, and activate makes those values
// active. A fetch within cacheExpirationSeconds of the last successful one keeps the values already fetched.
// Getters answer the active value, else the default (setDefaultsAsync, a res/xml <defaultsMap>), else "" / 0 / false.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one process-wide set of defaults, fetched values and active values; activate replaces the
 * active map with the fetched one whole, so a key the file no longer has falls back to its
 * default. Every task is returned already complete, whereas Firebase's may finish later on its own
 * threads.
 */
public class FirebaseRemoteConfig {

    public static final String CONFIG_FILE_PROPERTY = "recon.firebase.remoteconfig";
    private static final String CONFIG_FILE_ENV = "RECON_FIREBASE_REMOTECONFIG";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private boolean fetchedActivated;
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getOrInitializeDefault();
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Map<String, String> parsed = readDefaults(resourceId);
            synchronized (this) {
                defaults = parsed;
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (lastFetchMillis >= 0 && now - lastFetchMillis < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(null);
        }
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getenv(CONFIG_FILE_ENV);
        }
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException("The Remote Config backend can't be reached: there is no config "
                    + "server here (set " + CONFIG_FILE_PROPERTY + " or " + CONFIG_FILE_ENV + " to a local JSON file)"));
        }
        try {
            fetched = readJson(new File(path));
            fetchedActivated = false;
            lastFetchMillis = now;
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new IOException("Remote Config fetch from " + path + " failed: " + e, e));
        }
    }

    /** Makes the last fetched values active; true if that changed any value. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetchedActivated) {
            return Tasks.forResult(false);
        }
        // Firebase's activate answers true whenever it activates a newer fetch, even one with the
        // same values; here fetch, activate (true), a fetch of the unchanged file after expiry,
        // then activate gives false, because the maps are equal.
        boolean changed = !fetched.equals(active);
        active = fetched;
        fetchedActivated = true;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    public synchronized long getLong(String key) {
        Long value = toLong(active.get(key));
        if (value == null) {
            value = toLong(defaults.get(key));
        }
        return value != null ? value : 0L;
    }

    public synchronized boolean getBoolean(String key) {
        Boolean value = toBoolean(active.get(key));
        if (value == null) {
            value = toBoolean(defaults.get(key));
        }
        return value != null && value;
    }

    private static Long toLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean toBoolean(String value) {
        if (value == null) {
            return null;
        }
        switch (value.trim().toLowerCase()) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            case "0": case "false": case "f": case "no": case "n": case "off":
                return false;
            default:
                return null;
        }
    }

    private static Map<String, String> readJson(File file) throws IOException {
        Map<String, String> values = new HashMap<>();
        try (Reader reader = new FileReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive()) {
                    values.put(entry.getKey(), value.getAsString());
                } else if (!value.isJsonNull()) {
                    values.put(entry.getKey(), value.toString());
                }
            }
        }
        return values;
    }

    private static Map<String, String> readDefaults(int resourceId) throws Exception {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser =
                     FirebaseApp.getOrInitializeDefault().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value != null ? value : "");
                    }
                    tag = null;
                }
            }
        }
        return values;
    }
}
