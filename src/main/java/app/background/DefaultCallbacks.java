package app.background;

/** What the pay web window's title bar hands its clicks to: the back button. */
public interface DefaultCallbacks {
    void handleBack();
}
