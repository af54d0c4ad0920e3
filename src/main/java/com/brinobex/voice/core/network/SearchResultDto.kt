package com.brinobex.voice.core.network

/**
 * 搜索结果：房间 / 用户 / 公会三段。
 */
data class SearchResultDto(
    val rooms: List<RoomView> = emptyList(),
    val users: List<SearchUserDto> = emptyList(),
    val guilds: List<SearchGuildDto> = emptyList(),
)
