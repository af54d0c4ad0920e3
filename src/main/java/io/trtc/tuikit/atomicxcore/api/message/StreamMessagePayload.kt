package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

/**
 * StreamMessage payload.
 * Supports streaming message rendering.
 *
 * ### Streaming Messages
 * - While isStreamEnded is false, the stream message is still receiving data.
 * - When isStreamEnded is true, the streaming message has ended.
 */
@Parcelize
data class StreamMessagePayload(
    /** Markdown content. */
    var markdown: String = "",
    /** Raw data content. */
    var data: String = "",
    /** Whether the stream has ended. */
    var isStreamEnded: Boolean = false
) : MessagePayload()
