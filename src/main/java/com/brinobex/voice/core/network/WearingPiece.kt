package com.brinobex.voice.core.network

/**
 * 正在佩戴的一件装扮。含图标 + 动画资源 + 名称 + 到期时间。
 */
data class WearingPiece(
    val giftId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val animUrl: String? = null,
    val giftType: String = "",
    val expireAt: String? = null,
    val animationAsset: NobleAssetDto? = null,
)
