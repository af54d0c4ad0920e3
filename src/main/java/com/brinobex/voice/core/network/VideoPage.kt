/*
 * Holds a list of VideoDto items and a nullable nextCursor, defaulting empty.
 */
package com.brinobex.voice.core.network

data class VideoPage(
    val items: List<VideoDto> = emptyList(),
    val nextCursor: String? = null,
)
