/*
 * packetId, roomId and text default to empty; the other five fields, with times kept as strings,
 * default to null.
 */
package com.brinobex.voice.core.network

data class RedPacketAnnouncementItem(
    val packetId: String = "",
    val roomId: String = "",
    val text: String = "",
    val senderNickname: String? = null,
    val expireAt: String? = null,
    val serverTime: String? = null,
    val availableAt: String? = null,
    val roomName: String? = null,
)
