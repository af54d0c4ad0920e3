/*
 * Holds three notice buckets and an order unread count defaulting to zero.
 */
package com.brinobex.voice.core.network

data class NotificationOverview(
    val system: NoticeBucket = NoticeBucket(),
    val interact: NoticeBucket = NoticeBucket(),
    val recruit: NoticeBucket = NoticeBucket(),
    val orderUnread: Long = 0L,
)
