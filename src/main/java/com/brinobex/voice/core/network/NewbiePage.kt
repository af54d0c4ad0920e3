package com.brinobex.voice.core.network

/// 新人页
data class NewbiePage(
    val total: Long = 0,
    val items: List<NewbieView> = emptyList(),
)
