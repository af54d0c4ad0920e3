package trtcCloudListener;

import android.view.Menu;
import android.view.Window;

/**
 * An options menu that a toolbar shows for its window: TaskRunner kind 22 rebuilds it through the
 * window callback (create, then prepare; the menu stays empty unless both agree).
 */
public abstract class ToolbarPanel {
    public final Window.Callback callback;

    protected ToolbarPanel(Window.Callback callback) {
        this.callback = callback;
    }

    /** The menu to fill. */
    public abstract Menu createMenu();
}
