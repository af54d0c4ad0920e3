package com.brinobex.voice.core.network

/**
 * 房主离开房间时是否保持房间开启。
 */
data class KeepOpenOnOwnerLeaveRequest(
    val keepOpenOnOwnerLeave: Boolean,
)
