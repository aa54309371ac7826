/*
 * Thin wrapper that sends screen views, user properties, the user id and events to
 * FirebaseAnalytics. Before sending, it cuts names and values that are too long and drops calls
 * with an empty name. The two error-logging helpers build a Bundle of string parameters and then
 * route it through logEvent, so they get the same name checks.
 */
package com.ixvino.recon.firebase

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.ixvino.recon.firebase.FirebaseAnalyticsConst.EVENT_API_ERROR
import com.ixvino.recon.firebase.FirebaseAnalyticsConst.EVENT_REFRESH_ACCESS_TOKEN_ERROR
import com.ixvino.recon.firebase.FirebaseAnalyticsConst.PARAMETER_API_ERROR_CODE
import com.ixvino.recon.firebase.FirebaseAnalyticsConst.PARAMETER_API_ERROR_ENDPOINT
import com.ixvino.recon.firebase.FirebaseAnalyticsConst.PARAMETER_API_ERROR_MESSAGE
import com.ixvino.recon.firebase.FirebaseAnalyticsConst.PARAMETER_REFRESH_TOKEN
import com.ixvino.recon.util.RLog
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsHelper {

    /**
     * Property values longer than this are cut to their first 36 characters, e.g. a 50-character
     * role name keeps only characters 0 to 35.
     */
    private const val FIREBASE_USER_PROPERTY_VALUE_LIMIT = 36
    /**
     * Event names longer than 40 characters are cut to 40.
     */
    private const val FIREBASE_EVENT_NAME_LIMIT = 40

    const val SHOW_ERROR_EVENT = "show_error"
    const val LOGIN_EVENT = "login_event"

    /**
     * A null screen class is passed, so only the activity and the given name identify the screen.
     */
    fun setCurrentScreen(activity: Activity, screenName: String?) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, null)
    }

    /**
     * An empty propertyName is logged and dropped. A null value is passed on unchanged.
     */
    fun setUserProperty(context: Context, propertyName: String, value: String?) {

        var propertyValue = value
        if (propertyName.isNotEmpty()) {

            if (propertyValue != null && propertyValue.length > FIREBASE_USER_PROPERTY_VALUE_LIMIT) {
                propertyValue = propertyValue.substring(0, FIREBASE_USER_PROPERTY_VALUE_LIMIT)
            }

            FirebaseAnalytics.getInstance(context).setUserProperty(propertyName, propertyValue)
        } else
            RLog.e("setUserProperty: empty propertyName")

    }

    fun setUserId(context: Context, id: String?) {
        FirebaseAnalytics.getInstance(context).setUserId(id)
    }

    /**
     * An empty name is logged and not sent; otherwise the name is cut to the limit, and the
     * bundle, which may be null, goes to Firebase.
     */
    fun logEvent(context: Context, name: String, bundle: Bundle? = null) {
        if (name.isNotEmpty()) {

            var eventName = name
            if (name.length > FIREBASE_EVENT_NAME_LIMIT) {
                eventName = name.substring(0, FIREBASE_EVENT_NAME_LIMIT)
            }

            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        } else
            RLog.e("logEvent: empty name")
    }

    /**
     * All three parameters are stored as strings, so returnCode 404 is sent as "404". A null
     * endpoint or message is still put into the bundle under its key.
     */
    fun logApiErrorEvent(
        context: Context,
        apiEndPoint: String? = null,
        returnCode: Int,
        message: String?
    ) {
        val bundle = Bundle()

        bundle.putString(PARAMETER_API_ERROR_ENDPOINT, apiEndPoint)
        bundle.putString(PARAMETER_API_ERROR_CODE, returnCode.toString())
        bundle.putString(PARAMETER_API_ERROR_MESSAGE, message)

        logEvent(context, EVENT_API_ERROR, bundle)
    }

    /**
     * Same parameters as logApiErrorEvent, plus a refresh-token flag, sent under the
     * refresh_auth_failed event name.
     */
    fun logFailedAccessTokenByRefreshEvent(
        context: Context,
        apiEndPoint: String? = null,
        returnCode: Int,
        message: String?,
        refreshToken:String?
    ) {
        val bundle = Bundle()

        bundle.putString(PARAMETER_API_ERROR_ENDPOINT, apiEndPoint)
        bundle.putString(PARAMETER_API_ERROR_CODE, returnCode.toString())
        bundle.putString(PARAMETER_API_ERROR_MESSAGE, message)
        // only report whether a refresh token was present, never its value
        bundle.putString(PARAMETER_REFRESH_TOKEN, if (refreshToken.isNullOrEmpty()) "missing" else "present")

        logEvent(context, EVENT_REFRESH_ACCESS_TOKEN_ERROR, bundle)
    }

}
