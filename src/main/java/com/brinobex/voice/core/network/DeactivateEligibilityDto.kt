package com.brinobex.voice.core.network

// ---- 注销 ----

data class DeactivateEligibilityDto(
    val allowed: Boolean = false,
    val reason: String? = null,
)
