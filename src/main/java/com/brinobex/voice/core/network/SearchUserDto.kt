/*
 * Holds one user entry of a search result, where only userId is required.
 */
package com.brinobex.voice.core.network

data class SearchUserDto(
    val userId: String,
    val showId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
)
