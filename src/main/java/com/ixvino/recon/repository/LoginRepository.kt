/*
 * Manages the login session: it trades an SSO access token for the app's own tokens, registers the
 * device's push token, and clears local state on logout. Everything shared goes through
 * internalStorage: login writes the access and refresh tokens, registration reads deviceId and
 * username, and logout clears the tokens and cached filters. loginWithSso returns a LiveData that
 * emits InProgress and then one result: Success, Failure or Error. On logout the device is muted
 * before the tokens are cleared, and MainActivity is restarted last.
 */
package com.ixvino.recon.repository

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LoggedInUser
import com.ixvino.recon.firebase.FirebaseAnalyticsHelper
import com.ixvino.recon.gen.api.MobileDeviceRegistrationApi
import com.ixvino.recon.gen.models.MobileRegistrationDto
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.net.NetworkErrorMessageHandler
import com.ixvino.recon.net.auth.AppAuthSsoData
import com.ixvino.recon.net.auth.AuthService
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.testing.OpenForTesting
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * A single shared instance. Logout and push-token registration run in a new CoroutineScope on each
 * call, so that work is not cancelled along with any caller's lifecycle.
 */
@Singleton
@OpenForTesting
open class LoginRepository @Inject constructor(
    private val authService: AuthService,
    private val internalStorage: InternalStorage,
    private val pushNotificationRegistrationApi: MobileDeviceRegistrationApi
) {

    /**
     * Returns at once. The mute call, the clearing of state and the restart all happen in order on
     * Dispatchers.Default.
     */
    fun logoutAndRestart(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            // try to report the logout of the current device
            val deviceId = internalStorage.deviceId
            // This call catches its own exceptions, so a failed or impossible mute request never
            // stops the local cleanup that follows.
            reportDeviceOnLogout(deviceId)
            // clear stored tokens and cached data
            internalStorage.accessToken = ""
            internalStorage.refreshToken = ""
            internalStorage.taskTypesRefineObject = null
            // Also delete persisted filter data on logout
            internalStorage.setDataFilterVLP(null)
            internalStorage.setDataFilterTLP(null)
            // A failure to reset the analytics user is ignored, so the Launch Darkly logout and
            // the restart still run.
            try {
                // reset user data on firebase analytics
                FirebaseAnalyticsHelper.setUserId(context, "")
            } catch (ex: Throwable) {
            }

            // Report that Launch Darkly user logged out
            LaunchDarklyHelper.onLogout()
            // Runs only after every stored token and filter has been cleared, so the restarted
            // activity starts logged out.
            context.startActivity(MainActivity.getSingleTaskIntent(context))
        }
    }

    /**
     * The block runs on Dispatchers.IO once the LiveData gets an active observer.
     */
    fun loginWithSso(context: Context, ssoAccessToken: String, appAuthSsoData: AppAuthSsoData? = null): LiveData<Result<LoggedInUser>> = liveData(Dispatchers.IO) {
        // emit login started
        var message: String = context.getString(R.string.login_in_progress)

        emit(Result.InProgress(message))

        try {
            // fire login
            val data = appAuthSsoData ?: AppAuthSsoData()
            val tokensResponse = authService.getTokensWithSsoAccessToken(
                grantType = data.grantTypeSsoAccessToken,
                scope = data.scope,
                clientId = data.clientId,
                clientSecret = data.clientSecret,
                ssoAccessToken
            )

            // emit login Finished, and process results
            if (tokensResponse.isSuccessful) {
                val accessToken: String? = tokensResponse.body()?.accessToken
                val refreshToken: String? = tokensResponse.body()?.refreshToken
                val jwtBody = JWTHelper.getBody(accessToken)
                val username: String? = jwtBody?.sub

                // An HTTP-successful response can still be rejected. For example, a 200 response
                // with no refresh token logs "invalid tokens: access missing= false,refresh token
                // missing= true" and emits Failure(200, …), and nothing is stored.
                if(accessToken .isNullOrEmpty() || refreshToken.isNullOrEmpty() || username.isNullOrEmpty()){
                    message = "invalid tokens: access missing= " + accessToken.isNullOrEmpty() + "," + "refresh token missing= " +  refreshToken.isNullOrEmpty()
                    logLoginError(context , message)
                    RLog.e(message)
                    emit(
                        Result.Failure(
                            tokensResponse.code(),
                            NetworkErrorMessageHandler.getInvalidServerResponseMessage(
                                context
                            )
                        )
                    )
                    return@liveData
                }
                // The tokens are saved only after all three values pass the check above.
                internalStorage.accessToken = accessToken
                internalStorage.refreshToken = refreshToken

                // set account data on Firebase Analytics
                FirebaseAnalyticsHelper.setUserId(context, username)

                emit(Result.Success(LoggedInUser(username = username, accessToken = accessToken, refreshToken = refreshToken)))
            }else {
                // Captures the backend's error response
                val errorBody: String = tokensResponse.errorBody()?.string() ?: tokensResponse.message()
                message = "request is not successful : error body = $errorBody"
                RLog.e(message)
                logLoginError(context , errorBody)
                emit(
                    Result.Failure(
                        tokensResponse.code(),
                        NetworkErrorMessageHandler.getErrorMessage(
                            context,
                            tokensResponse.code(),
                            errorBody
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // An exception thrown anywhere in the try block ends as Error, which carries no status
            // code. That includes network, JWT parsing and analytics failures. If the analytics
            // call throws, the tokens have already been stored by that point.
            RLog.e(Log.getStackTraceString(e))

            // get throwable error message
            message = e.message ?: "onFailure: no message"
            RLog.e("on error: " +  Log.getStackTraceString(e))

            logLoginError(context , message)
            // emit error
            emit(
                Result.Error(
                    NetworkErrorMessageHandler.getMessageBasedOnFailureException(
                        context,
                        message
                    )
                )
            )
        }
    }

    fun registerFirebaseTokenIfUserIsLoggedin(token: String) {
        // A non-empty stored username is the test for being logged in. An empty or null username
        // skips registration.
        if (!internalStorage.username.isNullOrEmpty()) {
            registerFirebaseToken(token)
        }
    }

    fun registerFirebaseToken(token: String) {
        // The returned Deferred is discarded. Every exception is caught inside, so nothing reaches
        // a caller.
        CoroutineScope(Dispatchers.Default).async {
            try {
                val response = pushNotificationRegistrationApi.mobileDeviceRegistrationUpdate(MobileRegistrationDto().apply {
                    this.token = token
                    deviceId = internalStorage.deviceId
                })
                if(!response.isSuccessful){
                    RLog.e(response.message())
                }

            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
            }

        }
    }

    suspend fun reportDeviceOnLogout(deviceId: String?) {
        try {
            // A null deviceId makes the !! throw. The catch below logs that exception, and no
            // request is sent.
            val response = pushNotificationRegistrationApi.mobileDeviceRegistrationMute(deviceId!!)
            if(!response.isSuccessful){
             RLog.e(response.message())
         }

        }
        catch (e: Exception) {
            RLog.e(Log.getStackTraceString(e))
        }
    }

    /**
     * Records a "login_event" analytics event whose "value" holds the raw error text or backend
     * error body.
     */
    private fun logLoginError(context: Context , errorMessage: String){
        val bundle = Bundle()
        bundle.putString("item_name", "login_error")
        bundle.putString("value", errorMessage)
        FirebaseAnalyticsHelper.logEvent(context, "login_event", bundle)
    }
}
