package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import kotlinx.coroutines.delay

private suspend fun MessageListStoreImpl.delayedOperation(
    delayMillis: Long,
    info: MessageInfo,
    content: String
): Result<Unit> {
    // Only the send is captured in the result; a failing delay propagates.
    delay(delayMillis)
    // Send failures come back as a failed Result, not a throw, so awaiting callers keep going.
    return runCatching {
        sendMessageAwait(info, content)
    }
}
