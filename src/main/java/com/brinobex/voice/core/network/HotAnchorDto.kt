/*
 * Describes a user, their optional profile details and their room with its heat; every field has a
 * default, so it can be built with no arguments.
 */
package com.brinobex.voice.core.network

data class HotAnchorDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val roomId: String = "",
    val roomName: String = "",
    val roomHeat: Long = 0L,
)
