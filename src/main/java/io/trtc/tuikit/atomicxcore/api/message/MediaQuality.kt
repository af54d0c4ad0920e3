package io.trtc.tuikit.atomicxcore.api.message

/**
 * value is the numeric code for each level: 0, 1 or 2, rising with quality.
 */
enum class MediaQuality(val value: Int) {
    /** Thumbnail quality. */
    THUMBNAIL(0),
    /** Standard quality. */
    STANDARD(1),
    /** Original quality. */
    ORIGINAL(2);
}
