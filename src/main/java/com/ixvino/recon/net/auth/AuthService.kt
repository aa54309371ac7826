/*
 * Retrofit interface for /connect/token, where both suspend methods POST form fields and return
 * the raw Response, leaving status and body checks to callers.
 */
package com.ixvino.recon.net.auth

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService{
    /**
     * Scope is marked encoded, so its plus sign is sent unescaped and form decoding reads it as a
     * space between scopes.
     */
    @FormUrlEncoded
    @POST("/connect/token")
    suspend fun getNewTokensWithRefreshToken(
            @Field("grant_type") grantType: String,
            @Field("refresh_token") refreshToken: String,
            @Field("scope", encoded = true) scope: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String
    ): Response<AuthResponse>

    /**
     * Uses the same endpoint with another grant, sending the SSO token in the token field and no
     * refresh token.
     */
    @FormUrlEncoded
    @POST("/connect/token")
    suspend fun getTokensWithSsoAccessToken(
            @Field("grant_type") grantType: String,
            @Field("scope", encoded = true) scope: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String,
            @Field("token") ssoAccessToken: String
    ): Response<AuthResponse>
}
