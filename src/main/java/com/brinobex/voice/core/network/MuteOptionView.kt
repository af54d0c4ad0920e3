package com.brinobex.voice.core.network

/**
 * 一个可选的禁言时长档位。
 */
data class MuteOptionView(
    val code: String = "",
    val label: String = "",
    val minutes: Int = 0
)
