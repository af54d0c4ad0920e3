package app.state;

/** Told when a watched state turns on or off. */
public interface StateCallback {
    void onStateChanged(boolean changed);
}
