package com.brinobex.voice.core.network

// ---- 设置 ----

data class CustomerServiceDto(
    val phone: String? = null,
    val serverID: String? = null,
)
