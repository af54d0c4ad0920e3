/*
 * Holds an unread count and the latest notification, defaulting to zero and null.
 */
package com.brinobex.voice.core.network

data class NoticeBucket(
    val unread: Long = 0,
    val latest: NotificationDto? = null,
)
