/*
 * Pairs a user id with an optional nickname and avatar URL.
 */
package com.brinobex.voice.core.network

data class RoomNamedUser(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
)
