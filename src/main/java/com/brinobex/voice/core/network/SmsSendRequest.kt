/*
 * Request body asking for an SMS code to be sent to mobile.
 */
package com.brinobex.voice.core.network

data class SmsSendRequest(
    val mobile: String,
)
