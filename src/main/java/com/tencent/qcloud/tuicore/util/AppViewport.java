package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import android.view.ContextThemeWrapper;

/**
 * Lowers the display density on screens that are short for their width, and
 * can pin the font scale to 1.
 */
public final class AppViewport {
    /**
     * Heights below twice this width are shrunk; wider screens are capped to it.
     */
    private static final int DESIGN_WIDTH = 440;
    private static final float MIN_SCALE = 0.8f;

    private AppViewport() {
    }

    private static float scale(Configuration configuration) {
        int width = configuration.screenWidthDp;
        int height = configuration.screenHeightDp;
        // An unset screen size means no scaling.
        if (width <= 0 || height <= 0) {
            return 1f;
        }

        // Shrink only when the height is less than twice the (capped) width.
        int anchorWidth = Math.min(width, DESIGN_WIDTH);
        // 400x720 dp gives 720/800 = 0.9; 600x700 dp gives 700/880 ≈ 0.795, clamped to 0.8.
        float ratioScale = height / (anchorWidth * 2f);
        return Math.max(MIN_SCALE, Math.min(1f, ratioScale));
    }

    public static int targetDensity(Configuration configuration) {
        return Math.round(configuration.densityDpi * scale(configuration));
    }

    public static float unit(Resources resources) {
        return unit(resources, resources.getDisplayMetrics().widthPixels);
    }

    public static Context wrap(Context base, boolean fixedFontScale) {
        Configuration baseConfiguration = base.getResources().getConfiguration();
        int density = targetDensity(baseConfiguration);
        boolean changeDensity = density != baseConfiguration.densityDpi;
        boolean changeFontScale = fixedFontScale && baseConfiguration.fontScale != 1f;
        // Return the base unchanged when no override is needed.
        if (!changeDensity && !changeFontScale) {
            return base;
        }
        // A fresh Configuration leaves other fields undefined, so only those set below are
        // overridden.
        Configuration configuration = new Configuration();
        if (changeDensity) {
            configuration.densityDpi = density;
        }
        if (fixedFontScale) {
            configuration.fontScale = 1f;
        }
        ContextThemeWrapper context = new ContextThemeWrapper(base, 0);
        context.applyOverrideConfiguration(configuration);
        return context;
    }

    public static float unit(Resources resources, int pixels) {
        // Pixels per design unit, shrunk like the density: 1080 px at scale 1 gives 1080/440 ≈
        // 2.45.
        return pixels / (float) DESIGN_WIDTH * scale(resources.getConfiguration());
    }

    /**
     * How long a page waits after its view is made before its first load, so the first frame (its
     * painted scene) is drawn before the network work starts; the gaming page, shown first, waits
     * less than the friends page.
     */
    public static long sceneReleaseMillis(boolean gaming) {
        return gaming ? 150L : 300L;
    }
}
