/*
 * Static wrappers over android.util.Log at verbose, debug and error levels; each call forwards
 * straight to Log, and tagged overloads replace the shared default tag.
 */
package com.oblato.vinwrapper.direct.util;

import android.util.Log;

/**
 * The scanner's logging; messages without a tag go under "VinScanner".
 */
public class VinLog {

    private static final String TAG = "VinScanner";

    /**
     * Verbose has no tagged overload, so it always logs under the default tag.
     */
    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
