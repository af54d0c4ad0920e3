/*
 * Static pass-throughs to platform constructors and an ActivityManager call, so callers reach
 * these APIs through one class.
 */
package app.dispatch;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class WindowInsetsHelper {
    public static WindowInsetsAnimation.Bounds newBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation newAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String str) {
        // Pid 0 asks for the records of every process of the package, and at most the 8 most
        // recent are returned.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 8);
    }
}
