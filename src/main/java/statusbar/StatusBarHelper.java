package statusbar;

import android.app.Activity;
import android.view.View;

/** The window's system-bar look, as decor-view visibility flags. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /**
     * fullScreen hides the status bar, hideNavigation the navigation bar; layoutBehindStatusBar
     * lets content draw under a transparent status bar; darkStatusBarText asks for dark icons on a
     * light bar.
     */
    public static void applyBarStyle(Activity activity, boolean fullScreen, boolean hideNavigation,
            boolean layoutBehindStatusBar, boolean darkStatusBarText) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (layoutBehindStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkStatusBarText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
