/*
 * Wraps an optional reason text, which is null when omitted.
 */
package com.brinobex.voice.core.network

data class OrderReasonRequest(
    val reason: String? = null,
)
