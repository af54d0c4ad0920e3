package app.bridge;

import android.os.Build;
import android.view.WindowManager;

/** Window attribute helpers for full-screen pages. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /**
     * Lets the content reach into the display cutout on the short edges (API 28 and above; older
     * systems have no cutout mode).
     */
    public static void allowCutoutShortEdges(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
