/*
 * Holds a list of announcement items, which defaults to empty when none are given.
 */
package com.brinobex.voice.core.network

data class RedPacketAnnouncementPage(
    val items: List<RedPacketAnnouncementItem> = emptyList(),
)
