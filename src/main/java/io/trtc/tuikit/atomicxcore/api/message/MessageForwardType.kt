/*
 * Maps the separate and merged forwarding modes to codes 0 and 1.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageForwardType(val value: Int) {
    SEPARATE(0),
    MERGED(1)
}
