// Stand-in for LaunchDarkly's Android SDK (not served by any registry): only the members the app calls.
package com.launchdarkly.android;

/** Thrown by LDClient.get() before the client is initialised. */
public class LaunchDarklyException extends Exception {
    public LaunchDarklyException(String message) {
        super(message);
    }
}
