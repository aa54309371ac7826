/*
 * Probes Firebase by reflection, so callers can test for it before touching any Firebase type.
 * Both checks log the error and return false on failure instead of throwing.
 */
package com.oblato.vinwrapper;

import android.util.Log;

import com.oblato.vinwrapper.direct.util.VinLog;

/**
 * Checks whether firebase library is in classpath,
 * and whether its instance can be successfully created
 */

public class FBDetector {

    public static boolean hasFirebaseApp() {
        boolean hasFirebaseClasses = false;

        try {
            // Only the class's presence on the classpath is tested here. No instance is created,
            // so an uninitialized app still counts as present.
            Class firebaseAppClass = Class.forName("com.google.firebase.FirebaseApp");
            if (firebaseAppClass != null) {
                hasFirebaseClasses = true;
            }
        } catch (ClassNotFoundException e) {
            VinLog.v(Log.getStackTraceString(e));
        }
        VinLog.v("FBDetector: hasFirebaseApp:" + hasFirebaseClasses);
        return hasFirebaseClasses;
    }

    public static boolean canUseFirebaseInstance() {
        boolean canUseFirebase = false;
        try {
            Class firebaseAppClass = Class.forName("com.google.firebase.FirebaseApp");
            if (firebaseAppClass != null) {
                // getInstance is static, so the receiver passed to invoke is ignored. If the call
                // throws, the wrapped exception is caught below and the result stays false.
                Object firebaseApp = firebaseAppClass.getMethod("getInstance").invoke(Object.class);
                if (firebaseApp != null) {
                    // An obtainable app instance is not enough: the ML vision classes must also be
                    // present.
                    Class firebaseVision = Class.forName("com.google.firebase.ml.vision.FirebaseVision");
                    if (firebaseVision != null) {
                        canUseFirebase = true;
                    }
                }
            }
        } catch (Exception e) {
            VinLog.v(Log.getStackTraceString(e));
        }
        VinLog.v("FBDetector: canUseFirebaseInstance:" + canUseFirebase);
        return canUseFirebase;
    }

}
