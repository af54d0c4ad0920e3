package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Interpretation configuration
 */
data class InterpretationConfig(
    /** Voice type */
    var voice: InterpretationVoice = InterpretationVoice.FEMALE
)
