package insets;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * A window's insets controller as app.gift2.WindowStyleObserver builds it below API 26 (the API
 * 26 and 30 forms extend it): setSelectedState switches the light status bar appearance of
 * window, through androidx.core's WindowInsetsControllerCompat, which picks the platform's way
 * for the running API level. softwareKeyboard is the keyboard controller the callers hand over;
 * nothing here uses it.
 */
public class InsetsControllerBase {
    public Window window;
    public final Object softwareKeyboard;

    public InsetsControllerBase(Window window, Object softwareKeyboard) {
        this.window = window;
        this.softwareKeyboard = softwareKeyboard;
    }

    public void setSelectedState(boolean lightStatusBar) {
        Window target = window;
        if (target != null) {
            new WindowInsetsControllerCompat(target, target.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
        }
    }
}
