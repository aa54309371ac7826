/*
 * Chooses the host name that network calls go to. getUrl first looks for an override server;
 * without one, AUTH requests get an auth host and every other type gets an API host. useRelease
 * picks between prod hosts and a debug environment stored in InternalStorage. A flag from
 * LaunchDarklyHelper then chooses the BFF or the plain API host, both here and in swapBFFApi. Each
 * result is a bare host name with no scheme or path.
 */
package com.ixvino.recon.net

import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ApiUrlHelper {
    const val API_PROD_URL: String = "api.prod.example"
    const val API_PROD_BFF_URL: String = "bff.prod.example"
    const val API_DEVELOP_URL: String = "api.develop.example"
    private const val API_DEVELOP_BFF_URL = "bff.develop.example"
    const val API_STAGING_URL: String = "api.staging.example"
    private const val API_STAGING_BFF_URL = "bff.staging.example"
    const val API_MASTER_URL: String = "api.master.example"
    private const val API_MASTER_BFF_URL = "bff.master.example"

    const val AUTH_PROD_URL: String = "auth.prod.example"
    const val AUTH_MASTER_URL: String = "auth.master.example"

    private fun getAuthUrl(): String {
        return if (useRelease()) {
            AUTH_PROD_URL
        } else {
            AUTH_MASTER_URL
        }
    }

    private fun getApiUrl(internalStorage: InternalStorage): String {
        // The flag is read on each call, so a change to it takes effect on the next request.
        val isReconBff: Boolean = LaunchDarklyHelper.reconMobileBff
        return if (useRelease()) {
            if (isReconBff) API_PROD_BFF_URL else API_PROD_URL
        } else {
            val debugEnvironment: DebugEnvironment = internalStorage.debugEnvironment
            swapBFFApi(debugEnvironment, isReconBff)
        }
    }

    /**
     * The when covers every DebugEnvironment constant with no else branch, so adding a constant
     * needs a branch here. For example, STAGING with the flag on gives "bff.staging.example".
     */
    fun swapBFFApi(debugEnvironment: DebugEnvironment, isReconBff: Boolean): String {
        return when (debugEnvironment) {
            DebugEnvironment.DEVELOP -> if (isReconBff) API_DEVELOP_BFF_URL else API_DEVELOP_URL
            DebugEnvironment.STAGING -> if (isReconBff) API_STAGING_BFF_URL else API_STAGING_URL
            DebugEnvironment.MASTER -> if (isReconBff) API_MASTER_BFF_URL else API_MASTER_URL
        }
    }

    /**
     * The setting that points every host at one server on this machine (the stand-in API server):
     * the system property "recon.server" or the environment variable RECON_SERVER, e.g.
     * "http://127.0.0.1:8080/". Unset, the hosts above are used. Read on every call.
     */
    const val SERVER_PROPERTY = "recon.server"

    /**
     * Null when neither setting is present or the value is not a valid HTTP(S) URL; the system
     * property wins when both are set.
     */
    val serverOverride: HttpUrl?
        get() = (System.getProperty(SERVER_PROPERTY) ?: System.getenv("RECON_SERVER"))?.toHttpUrlOrNull()

    fun getUrl(apiType: ApiType, internalStorage: InternalStorage): String {
        serverOverride?.let { return it.host }
        return if (apiType == ApiType.AUTH) getAuthUrl() else getApiUrl(internalStorage)
    }

    // Release endpoints are always used.
    fun useRelease(): Boolean {
        return true
    }

    enum class ApiType {
        AUTH,
        API
    }

    /**
     * endpoint holds only the non-BFF host of each environment.
     */
    enum class DebugEnvironment(val endpoint: String) {
        DEVELOP(API_DEVELOP_URL),
        STAGING(API_STAGING_URL),
        MASTER(API_MASTER_URL)
    }
}
