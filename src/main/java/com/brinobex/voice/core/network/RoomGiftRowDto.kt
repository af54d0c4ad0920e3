package com.brinobex.voice.core.network

// 礼物榜单的房间信息(扁平结构,房主字段直接平铺)。
data class RoomGiftRowDto(
    val roomId: String = "",
    val name: String = "",
    val coverUrl: String? = null,
    val ownerId: String = "",
    val ownerShowId: String? = null,
    val ownerNickname: String = "",
    val ownerAvatar: String? = null,
    val status: String = "",
    val giftValue: Long = 0,
)
