/*
 * Default form values for trading an SSO access token for tokens; grantTypeSsoAccessToken fills
 * the grant_type field of getTokensWithSsoAccessToken.
 */
package com.ixvino.recon.net.auth

data class AppAuthSsoData(
        val grantTypeSsoAccessToken: String = "bridge_token",
        val grantTypeRefreshToken: String = "refresh_token",
        val scope: String = "recon_api+offline_access",
        val clientId: String = "YOUR_CLIENT_ID",
        val clientSecret: String = "YOUR_CLIENT_SECRET"
)
