/*
 * A function object that sets videoPath on a video payload; any other payload type is returned
 * unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MessagePayload
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload

internal class VideoPayloadUpdater(
    private val videoPath: String
) : (MessagePayload) -> MessagePayload {
    override fun invoke(payload: MessagePayload): MessagePayload {
        val video = payload as? VideoMessagePayload ?: return payload
        return video.copy(videoPath = videoPath)
    }
}
