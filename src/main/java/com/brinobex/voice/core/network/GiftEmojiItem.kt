package com.brinobex.voice.core.network

/**
 * 单个礼物表情资源。
 */
data class GiftEmojiItem(
    val publicId: String = "",
    val name: String = "",
    val gifUrl: String = "",
    val coverUrl: String = "",
    val sortNo: Int = 0,
)
