package gift.playback;

/**
 * How one gift playback ended: played to the end, reached its travel target, stopped before the
 * end, or failed.
 */
public enum PlaybackResult {
    COMPLETED,
    ARRIVED,
    CANCELLED,
    ERROR
}
