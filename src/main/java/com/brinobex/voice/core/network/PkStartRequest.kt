/*
 * Carries start-request parameters: only mode is required, and every other field defaults to null
 * when omitted.
 */
package com.brinobex.voice.core.network

data class PkStartRequest(
    val mode: String,
    val durationId: String? = null,
    val redUserIds: List<String>? = null,
    val blueUserIds: List<String>? = null,
    val ownerIn: Boolean? = null,
    val peerPublicId: String? = null,
    val seatedUserIds: List<String>? = null,
    val seat0UserId: String? = null
)
