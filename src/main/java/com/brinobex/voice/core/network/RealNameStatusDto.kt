/*
 * Status payload returned by every RealNameApi call; Keep preserves it through code shrinking.
 */
package com.brinobex.voice.core.network

import androidx.annotation.Keep

/**
 * status defaults to "none"; all other fields are nullable, defaulting to null.
 */
@Keep
data class RealNameStatusDto(
    val status: String = "none",
    val name: String? = null,
    val idCard: String? = null,
    val idCardMasked: String? = null,
    val phone: String? = null,
    val idFrontKey: String? = null,
    val idBackKey: String? = null,
    val idFrontUrl: String? = null,
    val idBackUrl: String? = null,
    val rejectReason: String? = null,
    val applicationId: String? = null,
    val certifyId: String? = null,
)
