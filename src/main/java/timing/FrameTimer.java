package timing;

/**
 * The EVA player's play clock: when the play started and how long it has run, in milliseconds;
 * both are reset to 0 when the player releases its decoder.
 */
public final class FrameTimer {
    public long startTime;
    public long elapsedTime;
    /** Whether the clock runs (MediaInfoFactory's new clocks are enabled). */
    public boolean enabled;
}
