package com.brinobex.voice.core.network

/**
 * 贵族档位下发的一份资源。
 */
data class NobleAssetDto(
    val kind: String,
    val format: String,
    val url: String,
    val sha256: String = "",
    val byteSize: Long = 0L,
    val width: Int = 0,
    val height: Int = 0,
    val durationMs: Int = 0,
    val fps: Double = 0.0,
    val hasAudio: Boolean = false,
)
