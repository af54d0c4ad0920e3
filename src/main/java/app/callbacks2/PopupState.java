package app.callbacks2;

import java.util.LinkedHashSet;

/**
 * The room's pop-ups waiting to be shown, in order, and whether one is on screen; the room's idle
 * check (RoomStateLambda kind 1) offers nothing while one shows.
 */
public final class PopupState {
    public static final LinkedHashSet items = new LinkedHashSet();
    public static volatile boolean showing;

    private PopupState() {
    }
}
