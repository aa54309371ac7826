/*
 * Gson model of an OAuth-style error body, mapping snake_case JSON keys to properties.
 */
package com.ixvino.recon.net.auth

import com.google.gson.annotations.SerializedName

data class AuthErrorResponse(
        @SerializedName("error")
        val error: String,
        @SerializedName("error_description")
        val errorDescription: String
)
