/*
 * A list of collected gifts, where direction defaults to "received" and the counts and items
 * default to zero or empty.
 */
package com.brinobex.voice.core.network

data class GiftCollectionDto(
    val direction: String = "received",
    val total: Long = 0,
    val totalCount: Long = 0,
    val items: List<CollectedGiftDto> = emptyList(),
)
