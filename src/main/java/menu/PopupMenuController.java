package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading popup menu's state as its hover listener (app.livekit.seat.ListenerHolder) and the
 * submenu runnable (app.report.TaskRunnable) read it; appcompat keeps its own package-private.
 * The handler holds the delayed submenu opens, keyed by the hovered menu; showingMenus are the
 * open levels in order; closeImmediately is set while a level is closed without animation.
 */
public class PopupMenuController {
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShowingMenu> showingMenus = new ArrayList<>();
    public boolean closeImmediately;
}
