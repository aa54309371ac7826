/*
 * Reacts to a successful Firebase instance ID lookup by subscribing this app instance to the fixed
 * remote-config messaging topic, then logging the token it received.
 */
package com.ixvino.recon.app

import com.ixvino.recon.util.RLog
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging

internal object FcmRegistrationListener : OnSuccessListener<InstanceIdResult> {

  override fun onSuccess(instanceIdResultObj: InstanceIdResult) {
    val newToken: String = instanceIdResultObj.token
    FirebaseMessaging.getInstance().subscribeToTopic("RECON_FCM_REMOTE_CONFIG_TOPIC")
    RLog.d("App: registered with token = $newToken for topic  RECON_FCM_REMOTE_CONFIG_TOPIC")
  }
}
