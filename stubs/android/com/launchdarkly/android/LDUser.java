// Stand-in for LaunchDarkly's Android SDK (not served by any registry): only the members the app calls.
package com.launchdarkly.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The user flags are evaluated for: a key and custom attributes. */
public class LDUser {
    private final String key;
    private final Map<String, Object> custom;

    private LDUser(String key, Map<String, Object> custom) {
        this.key = key;
        this.custom = Collections.unmodifiableMap(new HashMap<>(custom));
    }

    public String getKey() {
        return key;
    }

    public Object getCustom(String attribute) {
        return custom.get(attribute);
    }

    public static class Builder {
        private final String key;
        private final Map<String, Object> custom = new HashMap<>();

        public Builder(String key) {
            this.key = key;
        }

        public Builder custom(String attribute, String value) {
            custom.put(attribute, value);
            return this;
        }

        public Builder custom(String attribute, Number value) {
            custom.put(attribute, value);
            return this;
        }

        public LDUser build() {
            return new LDUser(key, custom);
        }
    }
}
