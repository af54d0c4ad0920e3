/*
 * Carries a user's id, optional nickname and avatar, and a role defaulting to HOST.
 */
package com.brinobex.voice.core.network

data class RoomAdminView(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val role: String = "HOST",
)
