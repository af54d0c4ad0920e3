/*
 * Holds gift playback settings; its defaults give per-recipient full-screen scope, audio on and
 * track off.
 */
package com.brinobex.voice.core.network

data class GiftPlaybackPolicy(
    /** 播放范围 */
    val fullScreenScope: String = "PER_RECIPIENT",
    /** 轨道出现时机 */
    val trackTiming: String = "AFTER_FULLSCREEN",
    val audioEnabled: Boolean = true,
    val trackEnabled: Boolean = false
)
