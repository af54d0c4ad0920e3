/*
 * Picks history or pinned messages as the load target, each with an integer code.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageListType(val value: Int) {
    HISTORY(0),
    PINNED(1)
}
