package com.ixvino.recon.data.model

/**
 * Data class that captures user information for logged in users
 */
data class LoggedInUser(
    var username: String,
    val accessToken: String,
    val refreshToken: String,
)
