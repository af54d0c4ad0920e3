package app.lantaren.video

/**
 * The part of a short video that changes while it is shown — liked, like and comment counts, and
 * whether its author is followed — sent to every screen that lists the video.
 */
data class VideoState(
    val videoId: String,
    val liked: Boolean,
    val likeCount: Int,
    val commentCount: Int,
    val followed: Boolean,
)
