package com.brinobex.voice.core.network

/** 游戏切换请求. */
data class SwitchRoomGameRequest(
    val targetMgId: String,
    val expectedVersion: Long,
    val idempotencyKey: String,
)
