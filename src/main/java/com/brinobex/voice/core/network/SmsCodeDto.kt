/*
 * Result of an SMS code request; expiry defaults to zero seconds.
 */
package com.brinobex.voice.core.network

data class SmsCodeDto(
    val code: String? = null,
    val expiresInSeconds: Long = 0,
)
