/*
 * User row for profile lists; userId defaults to empty and every other field to null.
 */
package com.brinobex.voice.core.network

data class ProfileUserRowDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val createdAt: String? = null,
)
