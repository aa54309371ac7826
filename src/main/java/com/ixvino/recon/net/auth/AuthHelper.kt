/*
 * Wraps AuthService so a caller passes one AppAuthData bundle and a refresh token instead of five
 * form fields.
 */
package com.ixvino.recon.net.auth

import javax.inject.Inject

import retrofit2.Response

class AuthHelper @Inject constructor(private val authService: AuthService) {

    suspend fun getNewTokensWithRefreshToken(
        appAuthData: AppAuthData,
        refreshToken: String
    ): Response<AuthResponse>{
        // All five arguments are Strings, so the order must match the interface; a swap would
        // still compile.
        return authService.getNewTokensWithRefreshToken(
                appAuthData.grantTypeRefreshToken,
                refreshToken,
                appAuthData.scope,
                appAuthData.clientId,
                appAuthData.clientSecret
        )
    }

}
