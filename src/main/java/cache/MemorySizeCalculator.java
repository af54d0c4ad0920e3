/*
 * Works out a memory scale factor for the device at construction: 4 below API 26, 1 from API 26,
 * and 0 on low-RAM devices at API 26 or later. It also keeps the activity manager and screen
 * metrics built from the display.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import display.ScreenMetrics;

public final class MemorySizeCalculator {
    public static final int SCALE_FACTOR;

    static {
        SCALE_FACTOR = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    }

    public final Context context;
    public final ActivityManager activityManager;
    public final ScreenMetrics screenMetrics;
    public float scaleFactor;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        this.scaleFactor = SCALE_FACTOR;
        Object amObj = context.getSystemService("activity");
        ActivityManager am = (ActivityManager) amObj;
        this.activityManager = am;
        this.screenMetrics = new ScreenMetrics(8, context.getResources().getDisplayMetrics());
        // Low-RAM devices get no extra scaling.
        if (Build.VERSION.SDK_INT >= 26 && am.isLowRamDevice()) {
            this.scaleFactor = 0.0f;
        }
    }
}
