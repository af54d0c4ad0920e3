package io.trtc.tuikit.atomicxcore.api.live

/**
 * Audio and video figures of one stream; the local user's stream has an empty userID.
 */
data class AVStatistics(
    val userID: String,
    val videoBitrate: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val frameRate: Int,
    val audioSampleRate: Int,
    val audioBitrate: Int
)
