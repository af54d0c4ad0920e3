/*
 * Acts as a payload function that copies any video payload with videoPath set to the given local
 * path, possibly null, and returns non-video payloads as they are.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MessagePayload
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload

internal class VideoPayloadPathMapperCopy(
    private val localVideoPath: String?
) : (MessagePayload) -> MessagePayload {

    override fun invoke(payload: MessagePayload): MessagePayload {
        val videoPayload = payload as? VideoMessagePayload ?: return payload
        return videoPayload.copy(videoPath = localVideoPath)
    }
}
