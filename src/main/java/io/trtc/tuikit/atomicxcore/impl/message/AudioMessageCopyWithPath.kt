/*
 * Sets the audio path of an audio payload to the given path, which may be null, and returns any
 * other payload unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload

class AudioMessageCopyWithPath(private val path: String?) : (MessagePayload) -> MessagePayload {
    override fun invoke(payload: MessagePayload): MessagePayload = (payload as? AudioMessagePayload)
        ?.copy(audioPath = path)
        ?: payload
}
