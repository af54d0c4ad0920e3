/*
 * Holds the metadata for one gift animation asset: source URL, SHA-256 digest and byte size,
 * encoded, display and canvas dimensions, duration, frame rate, codec and audio flag.
 */
package com.callanex.uikit.livekit.component.gift.playback

/**
 * Every property has a default, so callers can supply any subset; the fit mode starts as
 * FIT_CENTER.
 */
data class GiftEffectAsset(
    val assetId: String = "",
    val format: String = "",
    val url: String = "",
    val sha256: String = "",
    val byteSize: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val durationMs: Long = 0,
    val fps: Double = 0.0,
    val hasAudio: Boolean = false,
    val codec: String = "",
    val alphaLayout: String? = null,
    val encodedWidth: Int = 0,
    val encodedHeight: Int = 0,
    val displayWidth: Int = 0,
    val displayHeight: Int = 0,
    val canvasWidth: Int = 0,
    val canvasHeight: Int = 0,
    val fitMode: String = "FIT_CENTER",
    val travelDurationMs: Long = 708,
    val displaySizeDp: Int = 64,
    // Client-only value, excluded from serialization.
    @Transient
    val verticalEdgeFeather: Float = 0f,
)
