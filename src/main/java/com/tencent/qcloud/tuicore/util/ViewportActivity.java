/*
 * Applies AppViewport's target density, and a font scale of 1 when usesFixedFontScale returns
 * true, to the activity's context. It recreates the activity when a configuration change alters
 * that density.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

public class ViewportActivity extends AppCompatActivity {
    private int layoutDensity;
    private Context windowBase;

    public boolean usesFixedFontScale() {
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        windowBase = base;
        layoutDensity = AppViewport.targetDensity(base.getResources().getConfiguration());
        super.attachBaseContext(AppViewport.wrap(base, usesFixedFontScale()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the unwrapped base context, because the activity's own resources carry the
        // overridden density; a finishing activity is not recreated.
        int density = AppViewport.targetDensity(windowBase.getResources().getConfiguration());
        if (density == layoutDensity || isFinishing()) {
            return;
        }
        layoutDensity = density;
        recreate();
    }
}
