/*
 * Turns failed network responses into user-facing strings from the app's resources.
 * getErrorMessage maps HTTP 203 and 401 straight to the not-authorized text. For other codes it
 * parses the body as an auth error and treats one exact description as bad credentials. Any other
 * body, or one that fails to parse, gets the generic network error. The other two methods always
 * return the generic text.
 */
package com.ixvino.recon.net

import android.content.Context
import android.util.Log

import com.ixvino.recon.R
import com.ixvino.recon.net.auth.AuthErrorResponse
import com.ixvino.recon.util.RLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.HttpURLConnection

object NetworkErrorMessageHandler {
    fun getErrorMessage(context: Context, responseCode: Int, message: String?): String {
        return when (responseCode) {
            HttpURLConnection.HTTP_NOT_AUTHORITATIVE, HttpURLConnection.HTTP_UNAUTHORIZED -> context.getString(R.string.not_authorized_error)
            else -> {
                // Lenient parsing accepts loosely formed JSON bodies instead of throwing on them.
                val gson: Gson = GsonBuilder().setLenient().create()
                try {
                    val authErrorResponse: AuthErrorResponse? =
                        gson.fromJson(message, AuthErrorResponse::class.java)
                    // The match is exact and case-sensitive; any other description, or a missing
                    // one, gives the generic error.
                    if (authErrorResponse?.errorDescription != null && authErrorResponse.errorDescription == "invalid_username_or_password") {
                        context.getString(R.string.not_authorized_error)
                    } else {
                        context.getString(R.string.generic_network_error)
                    }
                } catch (ex: Exception) {
                    // The parse failure is logged with its stack trace rather than passed to the
                    // caller.
                    val stack: String = Log.getStackTraceString(ex)
                    RLog.e(stack)
                    context.getString(R.string.generic_network_error)
                }
            }
        }
    }

    fun getInvalidServerResponseMessage(context: Context): String {
        return context.getString(R.string.generic_network_error)
    }

    fun getMessageBasedOnFailureException(context: Context, message: String?): String {
        // The message is only logged; it never changes the returned text.
        RLog.e("error message : $message")
        return context.getString(R.string.generic_network_error)
    }
}
