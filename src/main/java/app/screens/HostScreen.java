package app.screens;

/** A screen that a control bar can ask to close (app.background.ClickDispatcher case 4). */
public interface HostScreen {
    void requestClose();
}
