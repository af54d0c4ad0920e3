package app.countdown;

/** Hears a second-by-second countdown: the whole seconds left on each tick, then 0 at the end. */
public interface CountdownListener {
    void onSecondsLeft(long seconds);
}
