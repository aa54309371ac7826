// Stand-in for LaunchDarkly's Android SDK (not served by any registry): only the members the app calls.
package com.launchdarkly.android;

/** Told when identify brings a new value for the flag it is registered for. */
public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
