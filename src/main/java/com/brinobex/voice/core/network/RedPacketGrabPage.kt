/*
 * Holds the grab rows for a packet, which default to an empty list.
 */
package com.brinobex.voice.core.network

data class RedPacketGrabPage(
    val items: List<RedPacketGrabRow> = emptyList(),
)
