package com.brinobex.voice.core.network

/** 单个 PK 参与者视图。 */
data class PkPlayerView(
    val userId: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val team: String? = null,
    val roomId: String = "",
    val inTeam: Boolean = true,
)
