package com.brinobex.voice.core.network

/**
 * Only content is required; every other field defaults to null when left out.
 */
data class CommentRequest(
    val content: String,
    val parentId: String? = null,
    /** Optional media attachment type. */
    val mediaType: String? = null,
    val mediaKey: String? = null,
    val durationSec: Int? = null,
    /** Client request id (optional) */
    val clientRequestId: String? = null,
)
