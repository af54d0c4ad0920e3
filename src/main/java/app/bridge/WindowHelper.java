package app.bridge;

import android.os.Build;
import android.view.WindowManager;

/** Window attribute helpers of the full-screen pages. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /**
     * Lets the window's content reach into a display cutout on the short edges (Android P and
     * later; earlier releases have no cutout mode). The caller writes the attributes back.
     */
    public static void allowCutoutShortEdges(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
