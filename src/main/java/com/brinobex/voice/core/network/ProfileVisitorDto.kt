/*
 * Profile visitor entry; userId defaults to empty, and gender, wealth level and visit count may be
 * null.
 */
package com.brinobex.voice.core.network

data class ProfileVisitorDto(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val createdAt: String? = null,
    val gender: String? = null,
    val wealthLevel: Int? = null,
    val visitCount: Long? = null,
)
