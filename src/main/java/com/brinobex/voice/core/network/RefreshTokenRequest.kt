/*
 * Request body for both refresh and logout, carrying just the refresh token.
 */
package com.brinobex.voice.core.network

data class RefreshTokenRequest(
    val refreshToken: String
)
