// Stand-in for Firebase Instance ID (not usable here): only the members the app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
