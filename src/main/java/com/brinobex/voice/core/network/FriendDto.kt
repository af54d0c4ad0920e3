/*
 * Holds one friend entry, where only userId is required and defaults to empty.
 */
package com.brinobex.voice.core.network

data class FriendDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val addedAt: String? = null,
)
