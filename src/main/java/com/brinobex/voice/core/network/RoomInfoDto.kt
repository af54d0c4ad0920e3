package com.brinobex.voice.core.network

// 房间详情聚合:房间基础 + 所属公会 + 收藏数 + 管理员列表 + 房主。
data class RoomInfoDto(
    val roomId: String = "",
    val showId: String? = null,
    val name: String = "",
    val coverUrl: String? = null,
    val notice: String? = null,
    val owner: RoomInfoMemberDto? = null,
    val guild: RoomInfoGuildDto? = null,
    val favoriteCount: Long? = null,
    val managers: List<RoomInfoMemberDto> = emptyList(),
)
