package com.brinobex.voice.core.network

/** 选热点房：已选 + 可选房列表 */
data class GuildHotRoomPickerDto(
    val selectedIds: List<String> = emptyList(),
    val rooms: List<RoomView> = emptyList()
)
