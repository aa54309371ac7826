/*
 * Builds the standard scanner factory, then also initializes Firebase for the application after
 * the parent constructor runs.
 */
package com.oblato.vinwrapper.direct;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class ScannerFBFactoryImpl extends ScannerFactoryImpl {
    public ScannerFBFactoryImpl(Application application) {
        super(application);
        FirebaseApp.initializeApp(application);
    }

}
