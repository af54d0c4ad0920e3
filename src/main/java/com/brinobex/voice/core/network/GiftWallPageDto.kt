package com.brinobex.voice.core.network

/** 礼物墙分页: {total, items:[{giftId,giftName,iconUrl,senderId,senderNickname,senderAvatar,roomId,count,coinMinor,createdAt}]} */
data class GiftWallPageDto(val total: Long = 0, val items: List<GiftWallRowDto> = emptyList())
