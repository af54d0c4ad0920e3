package playback;

/**
 * One registered listener of a player's playback (aiagent.TaskCallback keeps them in its
 * CopyOnWriteArrayList target): MediaPlayerCompletionListener tells each one's callback when the
 * media has played to its end.
 */
public final class PlaybackListener {
    public final Callback callback;

    public PlaybackListener(Callback callback) {
        this.callback = callback;
    }

    /** What a playback listener is told. */
    public interface Callback {
        void onComplete();
    }
}
