/*
 * Carries the room ID sent when grabbing a red packet.
 */
package com.brinobex.voice.core.network

data class GrabRedPacketRequest(
    val roomId: String,
)
