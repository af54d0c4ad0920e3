package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Interpretation service voice type.
 */
enum class InterpretationVoice(val value: String) {
    /** Female voice */
    FEMALE("female"),

    /** Male voice */
    MALE("male")
}
