/*
 * Models message events as a sealed hierarchy, so a when over them can be exhaustive.
 */
package io.trtc.tuikit.atomicxcore.api.message

sealed class MessageEvent {

    data class OnReceiveNewMessage(
        val message: MessageInfo
    ) : MessageEvent() {
        override fun toString(): String {
            return StringBuilder()
                .append("OnReceiveNewMessage(message=").append(message)
                .append(")")
                .toString()
        }
    }
}
