/*
 * Enumerates chat interaction metrics, each carrying a fixed integer value.
 */
package io.trtc.tuikit.atomicxcore.impl.common

enum class InteractionMetrics(val value: Int) {
    CHAT_INVOKE_CALL(1020),
    CHAT_INVOKE_ROOM(1021);
}
