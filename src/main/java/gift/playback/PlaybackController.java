/*
 * Common control for a running gift effect: cancelling it and switching its sound.
 */
package gift.playback;

public interface PlaybackController {
    void cancel();

    void setMuted(boolean muted);
}
