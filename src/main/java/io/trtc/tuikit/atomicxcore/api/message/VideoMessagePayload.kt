package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

/**
 * VideoMessage payload.
 */
@Parcelize
data class VideoMessagePayload(
    /** Video snapshot width. */
    var videoSnapshotWidth: Int = 0,
    /** Video snapshot height. */
    var videoSnapshotHeight: Int = 0,
    /** Local path of the video snapshot. */
    var videoSnapshotPath: String? = null,
    /** URL of the video snapshot. */
    var videoSnapshotURL: String? = null,
    /** Video type. */
    var videoType: String? = null,
    /** Video size. */
    var videoSize: Int = 0,
    /** Video duration. */
    var videoDuration: Int = 0,
    /** Local video path. */
    var videoPath: String? = null,
    /** Video URL. */
    var videoURL: String? = null
) : MessagePayload()
