package com.brinobex.voice.core.network

/**
 * 踢人记录 DTO。
 */
data class KickRecordDto(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val operatorName: String? = null,
    val createdAt: String = "",
)
