/*
 * Pairs an upload flag with background items; these default to false and empty.
 */
package com.brinobex.voice.core.network

data class RoomBackgroundCatalog(
    val canUpload: Boolean = false,
    val items: List<RoomBackgroundItem> = emptyList(),
)
