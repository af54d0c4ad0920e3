package com.brinobex.voice.core.network

/** 自我介绍语音。 */
data class IntroVoiceDto(
    val voiceUrl: String? = null,
    val durationSec: Int = 0,
)
