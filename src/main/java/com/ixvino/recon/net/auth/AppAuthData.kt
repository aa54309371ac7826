/*
 * Default form values for the password and refresh-token grants sent to the token endpoint.
 */
package com.ixvino.recon.net.auth

data class AppAuthData(
    val grantTypePassword: String = "password",
    val grantTypeRefreshToken: String = "refresh_token",
    val scope: String = "recon_api+offline_access",
    val clientId: String = "YOUR_CLIENT_ID",
    val clientSecret: String = "YOUR_CLIENT_SECRET"
)
