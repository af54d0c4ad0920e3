/*
 * Describes one muted user with a duration code and an optional end time.
 */
package com.brinobex.voice.core.network

data class RoomMuteView(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val durationCode: String = "",
    val untilAt: String? = null,
)
