/*
 * Request body for SMS login; inviteCode is optional and defaults to null.
 */
package com.brinobex.voice.core.network

data class SmsLoginRequest(
    val mobile: String,
    val code: String,
    val agreementAccepted: Boolean,
    val inviteCode: String? = null,
)
