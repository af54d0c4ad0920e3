package overlay;

/** Asked to pause the player it controls. */
public interface PlaybackListener {
    void pausePlayer();
}
