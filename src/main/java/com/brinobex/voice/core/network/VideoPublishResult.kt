/*
 * Wraps the nullable videoId returned by publishing; it defaults to null.
 */
package com.brinobex.voice.core.network

data class VideoPublishResult(
    val videoId: String? = null,
)
