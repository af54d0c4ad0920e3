package app.profile2

/** The tabs of a public profile, in strip order, with their titles. */
enum class FeedType(val label: String) {
    ABOUT("资料"),
    MOMENTS("动态"),
    VIDEOS("视频"),
    RELATIVES("亲友团"),
}
