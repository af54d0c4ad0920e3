package display;

import android.util.DisplayMetrics;

/**
 * The screen's dimensions for memory sizing, read from the display metrics.
 */
public final class ScreenMetrics {
    public final int kind;
    public final DisplayMetrics displayMetrics;

    public ScreenMetrics(int kind, DisplayMetrics displayMetrics) {
        this.kind = kind;
        this.displayMetrics = displayMetrics;
    }
}
