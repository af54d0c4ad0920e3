/*
 * One page of notifications plus a cursor string, defaulting to empty and null.
 */
package com.brinobex.voice.core.network

data class NotificationPage(
    val items: List<NotificationDto> = emptyList(),
    val nextCursor: String? = null,
)
