/*
 * Describes one player in a room game, with a status and a ready flag.
 */
package com.brinobex.voice.core.network

data class RoomGamePlayerDto(
    val userId: String,
    val nickname: String = "",
    val avatarUrl: String? = null,
    val status: String,
    val ready: Boolean = false,
)
