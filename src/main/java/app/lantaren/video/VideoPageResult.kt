package app.lantaren.video

/**
 * One page of the short-video feed: its items and the cursor of the next page (null or blank when
 * there is none).
 */
data class VideoPageResult(
    val cursor: String?,
    val items: List<ShortVideoItem>,
)
