/*
 * Holds one account's id with its access and refresh tokens.
 */
package com.brinobex.voice.core.network

data class AuthTokenSnapshot(
    val accountId: String?,
    val access: String?,
    val refresh: String?,
)
