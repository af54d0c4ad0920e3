/*
 * Describes a content author; non-null fields default to empty strings.
 */
package com.brinobex.voice.core.network

data class AuthorDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String = "",
    val avatarUrl: String? = null,
    val gender: String? = null,
)
