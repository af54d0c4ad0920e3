/*
 * Names optional call features by the string value each one carries.
 */
package io.trtc.tuikit.atomicx.callview

enum class Feature(val value: String) {
    AI_TRANSCRIBER("aiTranscriber")
}
