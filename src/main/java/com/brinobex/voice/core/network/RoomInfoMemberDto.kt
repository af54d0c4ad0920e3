package com.brinobex.voice.core.network

// owner/managers 共用。
data class RoomInfoMemberDto(
    val userId: String = "",
    val nickname: String? = null,
    val role: String = "",
)
