/*
 * Holds per-send settings with defaults, so SendMessageOption() means no mentions, no quote, no
 * push info and every flag off.
 */
package io.trtc.tuikit.atomicxcore.api.message

data class SendMessageOption(
    val atUserList: List<String>? = null,
    val quotedMessage: MessageInfo? = null,
    val needReadReceipt: Boolean = false,
    val isExtensionEnabled: Boolean = false,
    val onlineUserOnly: Boolean = false,
    val offlinePushInfo: OfflinePushInfo? = null
)
