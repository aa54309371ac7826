// Stand-in for LaunchDarkly's Android SDK (not served by any registry): only the members the app calls.
// Flag values come from a local JSON file named by the system property "recon.launchdarkly.flags" (or the
// environment variable RECON_LAUNCHDARKLY_FLAGS): {"flag-key": true, ..., "<user key>": {"flag-key": false}}.
// Top-level booleans hold for every user; an object under a user's key overrides them for that user.
// The file is read at init and at each identify; a flag absent from it gives the caller's fallback.
package com.launchdarkly.android;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Keeps one client whose flags are the current user's; identify rereads the file, replaces them
 * wholesale and synchronously tells each flag's listeners when it appears, changes or vanishes.
 * The application, mobile key and startWaitSeconds go unused and identify's future is already
 * complete, unlike LaunchDarkly's client, which waits on its service.
 */
public class LDClient {
    public static final String FLAG_FILE_PROPERTY = "recon.launchdarkly.flags";

    private static LDClient instance;

    private final Map<String, Boolean> flags = new ConcurrentHashMap<>();
    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();

    private LDClient() {
    }

    public static synchronized LDClient init(Application application, LDConfig config, LDUser user, int startWaitSeconds) {
        if (instance == null) {
            instance = new LDClient();
        }
        // Repeated init identifies the new user on the same client, where LaunchDarkly's returns
        // the existing one unchanged.
        instance.identify(user);
        return instance;
    }

    public static synchronized LDClient get() throws LaunchDarklyException {
        if (instance == null) {
            throw new LaunchDarklyException("LDClient.get() was called before init()!");
        }
        return instance;
    }

    public Future<Void> identify(LDUser user) {
        Map<String, Boolean> loaded = readFlags(user.getKey());
        List<String> changed = new ArrayList<>();
        for (String key : loaded.keySet()) {
            if (!Objects.equals(flags.get(key), loaded.get(key))) changed.add(key);
        }
        for (String key : flags.keySet()) {
            if (!loaded.containsKey(key)) changed.add(key);
        }
        flags.clear();
        flags.putAll(loaded);
        for (String key : changed) {
            List<FeatureFlagChangeListener> registered = listeners.get(key);
            if (registered != null) {
                for (FeatureFlagChangeListener listener : registered) listener.onFeatureFlagChange(key);
            }
        }
        return CompletableFuture.completedFuture(null);
    }

    public Boolean boolVariation(String flagKey, Boolean fallback) {
        Boolean value = flags.get(flagKey);
        return value != null ? value : fallback;
    }

    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        listeners.computeIfAbsent(flagKey, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> registered = listeners.get(flagKey);
        if (registered != null) registered.remove(listener);
    }

    private static Map<String, Boolean> readFlags(String userKey) {
        Map<String, Boolean> result = new HashMap<>();
        String path = System.getProperty(FLAG_FILE_PROPERTY, System.getenv("RECON_LAUNCHDARKLY_FLAGS"));
        if (path == null || path.isEmpty() || !new File(path).isFile()) return result;
        try (Reader reader = new FileReader(path)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonPrimitive()) result.put(e.getKey(), e.getValue().getAsBoolean());
            }
            JsonElement own = userKey == null ? null : root.get(userKey);
            if (own != null && own.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : own.getAsJsonObject().entrySet()) {
                    result.put(e.getKey(), e.getValue().getAsBoolean());
                }
            }
        } catch (Exception e) {
            result.clear();
        }
        return result;
    }
}
