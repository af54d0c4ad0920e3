package com.brinobex.voice.core.network

/**
 * 8 个槽位当前佩戴的装扮。
 * 每槽 null = 未佩戴。
 */
data class WearingView(
    val avatarFrame: WearingPiece? = null,
    val vehicle: WearingPiece? = null,
    val fancyNo: WearingPiece? = null,
    val noble: WearingPiece? = null,
    val chatBubble: WearingPiece? = null,
    val flyScreen: WearingPiece? = null,
    val nameplate: WearingPiece? = null,
    val upgradeBanner: WearingPiece? = null,
)
