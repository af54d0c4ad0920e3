package com.brinobex.voice.core.network

/// 新人项
data class NewbieView @JvmOverloads constructor(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val showId: String? = null,
    val createdAt: String? = null,
    val gender: String? = null,
    val wealthLevel: Int? = null,
)
