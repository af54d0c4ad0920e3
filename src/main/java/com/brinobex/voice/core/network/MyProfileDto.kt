package com.brinobex.voice.core.network

// ────────────────────────────────────────────────────────────────────
// 我的页
// ────────────────────────────────────────────────────────────────────

/// 我的资料
data class MyProfileDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val coverUrl: String? = null,
    val gender: String? = null,
    val profileCompleted: Boolean = false,
    val followingCount: Int = 0,
    val followerCount: Int = 0,
    val friendCount: Int = 0,
    val wearing: WearingView? = null,
    val wealthLevel: Int = 0,
    val charmLevel: Int = 0,
    val wealthTitle: String? = null,
    val charmTitle: String? = null,
)
