package popupcompat;

import android.widget.PopupWindow;

/**
 * The API 29 part of the gift overlay popup's set-up: the popup is laid out in screen
 * coordinates, so the anchor's screen position it is shown at is not shifted by the window
 * insets.
 */
public final class PopupWindowApi29 {
    private PopupWindowApi29() {
    }

    public static void configure(PopupWindow popupWindow) {
        popupWindow.setIsLaidOutInScreen(true);
    }
}
