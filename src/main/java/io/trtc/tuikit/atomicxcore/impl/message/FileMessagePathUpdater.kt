/*
 * Sets filePath on a file payload to the given value, possibly null; payloads of any other type
 * are returned untouched.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.FileMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload

class FileMessagePathUpdater(private val filePath: String?) : (MessagePayload) -> MessagePayload {
    override fun invoke(payload: MessagePayload): MessagePayload = (payload as? FileMessagePayload)
        ?.copy(filePath = filePath)
        ?: payload
}
