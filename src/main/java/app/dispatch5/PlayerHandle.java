package app.dispatch5;

/** A media player as a panel holds it: paused when the panel's owner asks (CallbackAdapter.pausePlayer). */
public interface PlayerHandle {
    void pause();
}
