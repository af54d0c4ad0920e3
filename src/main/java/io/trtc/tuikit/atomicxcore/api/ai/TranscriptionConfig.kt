package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Configuration for real-time transcription.
 */
data class TranscriptionConfig(
    /** Whether recognized text should also be translated. */
    var enableTranslation: Boolean = false,
)
