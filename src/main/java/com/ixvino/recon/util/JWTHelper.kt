package com.ixvino.recon.util

import android.util.Base64

/**
 * Reads the claims of a JWT access token (its payload, not verified: the server checks the signature).
 */
object JWTHelper {

    class Body(
        val sub: String? = null,
        val recon_user_id: String? = null,
        val recon_dealer_id: String? = null,
        val give_name: String? = null,
        val family_name: String? = null
    )

    /** The token's payload, or null for a null, empty or malformed token. */
    fun getBody(token: String?): Body? {
        val parts = token?.split('.') ?: return null
        if (parts.size < 2 || parts[1].isEmpty()) return null
        return try {
            val json = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
            GsonHelper.getGson().fromJson(json, Body::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
