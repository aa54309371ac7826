// Stand-in for Firebase's core SDK (not usable here): only the members the app calls.
// The default app keeps the application context, which the other Firebase stand-ins read. As in the real SDK,
// FirebaseInitProvider (declared in the manifest) initialises it at process start; a host that creates no manifest
// providers (Robolectric by default) gets it from getOrInitializeDefault(), which the other stand-ins' getInstance()
// call: it initialises the default app from this process's Application on first use.
package com.google.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private volatile Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Creates the default app on the first call and returns it; later calls return the same app. A host that creates
     * a fresh Application in the same JVM (Robolectric, once per test) hands the app that new context.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (instance == null) {
            instance = new FirebaseApp(appContext);
        } else if (instance.applicationContext != appContext) {
            instance.applicationContext = appContext;
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /**
     * The default app, initialised from this process's Application (the FirebaseInitProvider's job at process start)
     * when there is one; otherwise as getInstance().
     */
    public static synchronized FirebaseApp getOrInitializeDefault() {
        Application application = currentApplication();
        return application != null ? initializeApp(application) : getInstance();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
