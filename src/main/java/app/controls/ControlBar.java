package app.controls;

import app.bridge.MultiTypeHolder;

/**
 * A control bar whose close button asks its holder's owner, a HostScreen, to close
 * (app.background.ClickDispatcher case 4); taps before a holder is attached are ignored.
 */
public class ControlBar {
    public MultiTypeHolder holder;
}
