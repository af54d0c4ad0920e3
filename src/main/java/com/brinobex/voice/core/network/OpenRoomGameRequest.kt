/*
 * Payload naming a game by mgId with an idempotency key; both required.
 */
package com.brinobex.voice.core.network

data class OpenRoomGameRequest(
    val mgId: String,
    val idempotencyKey: String,
)
