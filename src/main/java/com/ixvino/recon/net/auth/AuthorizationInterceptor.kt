package com.ixvino.recon.net.auth

import android.content.Context
import com.ixvino.recon.firebase.FirebaseAnalyticsHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.util.RLog
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * We need to refresh the token for any "401" responses and then reproceed the call. Or logout and go back to
 * the login screen if the refresh is rejected
 */
class AuthorizationInterceptor @Inject constructor(
    private val applicationContext: Context,
    private val internalStorage: InternalStorage,
    private val authHelper: AuthHelper
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var tempResponse = chain.proceed(chain.request())
        val tempRequest = chain.request()
        // One refresh at a time: the server rotates the refresh token, so a second 401 waits and then
        // refreshes with the token the first one stored.
        if (tempResponse.code == 401) synchronized(this) {
            // A refresh is only attempted when an access token is stored; without one the 401
            // response passes straight through.
            if (!internalStorage.accessToken.isNullOrEmpty()) {
                RLog.d("access token needs to be refreshed, make a call")
                // intercept is synchronous, so the suspend refresh call blocks this network thread
                // until new tokens arrive or the call fails.
                val newAccessAndRefreshToken = runBlocking {
                    authHelper.getNewTokensWithRefreshToken(AppAuthData(),internalStorage.refreshToken!!)
                }

                if (newAccessAndRefreshToken != null) {
                    if (newAccessAndRefreshToken.isSuccessful) {
                        val newAccessToken = newAccessAndRefreshToken.body()?.accessToken
                        val newRefreshToken = newAccessAndRefreshToken.body()?.refreshToken

                        // Storage is updated only when both tokens are non-empty; otherwise the
                        // original 401 response is returned unchanged.
                        if (!newAccessToken.isNullOrEmpty() && !newRefreshToken.isNullOrEmpty()) {
                            // if both the tokens were succcessfully retrieved then save them in the memory
                            internalStorage.accessToken = newAccessToken
                            internalStorage.refreshToken = newRefreshToken
                            RLog.d("new access token received")

                            // reproceed the old request with the new access token and return this response;
                            // the 401 response is closed first, as OkHttp refuses a new request while it is open
                            tempResponse.close()
                            tempResponse = chain.proceed(tempRequest.newBuilder()
                                .header("Authorization", "Bearer $newAccessToken")
                                .method(tempRequest.method, tempRequest.body)
                                .build())
                        } else {
                            RLog.e("invalid tokens")
                        }
                    } else {
                        RLog.e("error getting the refresh token, code is ${newAccessAndRefreshToken.code()}")
                        // Only a 400 or 401 from the refresh call logs the user out. Other codes,
                        // such as 500, keep the stored tokens and return the original 401. The
                        // analytics event records the original request's code and message, not the
                        // refresh call's.
                        if (newAccessAndRefreshToken.code() == 401 || newAccessAndRefreshToken.code() == 400) {
                            // log to firebase
                            FirebaseAnalyticsHelper.logFailedAccessTokenByRefreshEvent(
                                applicationContext,
                                tempRequest.url.encodedPath,
                                tempResponse.code,
                                tempResponse.message,
                                null
                            )
                            applicationContext.startActivity(MainActivity.getLogoutSingleTaskIntent(applicationContext))
                        }
                    }
                }
            }
        }

        // tempResponse is the retried response when a retry happened, so a successful retry logs
        // nothing here.
        if (!tempResponse.isSuccessful) {
            // Log every response that is still unsuccessful
            FirebaseAnalyticsHelper.logApiErrorEvent(
                applicationContext,
                tempRequest.url.encodedPath,
                tempResponse.code,
                tempResponse.message
            )
        }
        return tempResponse
    }
}
