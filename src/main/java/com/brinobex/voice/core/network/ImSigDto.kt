package com.brinobex.voice.core.network

/** IM 登录签名下发体（`POST /api/v1/im/sig` 的 data）。 */
data class ImSigDto(
    val sdkAppId: Long,
    val userId: String,
    val userSig: String,
    val expireSeconds: Long,
)
