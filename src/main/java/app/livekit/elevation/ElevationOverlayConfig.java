/*
 * Reads the theme's elevation-overlay flag, overlay color, overlay accent color and surface color,
 * plus the display density, once when the object is built. It keeps them in final fields, so a
 * later theme change is not reflected.
 */
package app.livekit.elevation;

import app.ui.dispatch.AppUtils;

import android.content.Context;

import app.media4.MediaUtils;

import com.google.android.material.R;

public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1) yields the long 5, which the cast turns into the int 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1);

    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int surfaceColor;
    public final float density;
    public final boolean elevationOverlayEnabled;

    public ElevationOverlayConfig(Context context) {
        boolean enabled = AppUtils.resolveThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        int eColor = MediaUtils.resolveColorAttr(context, R.attr.elevationOverlayColor, 0);
        int accColor = MediaUtils.resolveColorAttr(context, R.attr.elevationOverlayAccentColor, 0);
        int surface = MediaUtils.resolveColorAttr(context, R.attr.colorSurface, 0);
        float d = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = enabled;
        this.elevationOverlayColor = eColor;
        this.elevationOverlayAccentColor = accColor;
        this.surfaceColor = surface;
        this.density = d;
    }
}
