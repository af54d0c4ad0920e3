package app.countdown;

/** Told the whole seconds left of a countdown (CountdownTicker mode 1), and 0 when it finishes. */
public interface CountdownListener {
    void onSecondsLeft(long seconds);
}
