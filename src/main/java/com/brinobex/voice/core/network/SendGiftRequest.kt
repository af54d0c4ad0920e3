/*
 * Request to send a gift: the count defaults to one, the runway is skipped, the playback protocol
 * is 2, and the blind-box token is optional.
 */
package com.brinobex.voice.core.network

data class SendGiftRequest(
    val roomId: String,
    val targetUserId: String,
    val giftId: String,
    val count: Int = 1,
    val scene: String? = null,
    val fromBackpack: Boolean = false,  // true = 从背包赠送
    val skipRunway: Boolean = true,
    val playbackProtocolVersion: Int = 2,
    val blindBoxToken: String? = null,
)
