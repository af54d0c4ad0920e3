package io.trtc.tuikit.atomicxcore.api.message

/** Where a message stands: being sent, sent, failed, deleted, revoked, imported or blocked. */
enum class MessageStatus {
    INIT,
    SENDING,
    SEND_SUCCESS,
    SEND_FAIL,
    DELETED,
    LOCAL_IMPORTED,
    REVOKED,
    VIOLATION
}
