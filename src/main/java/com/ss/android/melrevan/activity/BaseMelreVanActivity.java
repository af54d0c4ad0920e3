/*
 * Base activity that registers each instance in the shared ActivityStacks stack on create and
 * removes it on finish and destroy. It then inflates the subclass layout, sets up an edge-to-edge
 * window and hands over to initData. setupWindow reads the first child of the content frame to
 * fill contentView and passes it to the immersive status bar helper, so it depends on
 * setContentView having run. isLandscape is recomputed from display metrics on each call.
 */
package com.ss.android.melrevan.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ss.android.melrevan.base.ActivityStacks;


import java.util.Stack;

public abstract class BaseMelreVanActivity extends Activity {
    /**
     * First child of the content frame when it is a ViewGroup, otherwise null; setupWindow assigns
     * it twice, the second time through the decor view.
     */
    public ViewGroup contentView;

    public boolean isLandscape;

    public void setupWindow() {
        Window window;
        View decorView;
        WindowManager.LayoutParams layoutParams;
        int sdkInt = Build.VERSION.SDK_INT;

        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Only strictly wider than tall counts as landscape: 2340x1080 gives true, while 1080x2340
        // or a square screen gives false.
        isLandscape = getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels;
        // layoutInDisplayCutoutMode exists from API 28, so older versions skip this step.
        if (isLandscape && sdkInt >= 28) {
            layoutParams = window.getAttributes();
            // Landscape content runs into the cutout on the short edges.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        // getChildAt(0) returns null on an empty frame, and instanceof then turns that into a null
        // contentView.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        contentView = root instanceof ViewGroup ? (ViewGroup) root : null;
        com.bumptech.glide.CommonUtilsKt.setupImmersiveStatusBar(this, contentView, !isLandscape);
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        isLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;

        Window currentWindow = getWindow();
        Intrinsics.checkNotNullExpressionValue(currentWindow, "window");
        ViewGroup content = (ViewGroup) currentWindow.getDecorView()
                .findViewById(android.R.id.content);

        // Remember the first child of the content frame as the root view.
        if (content != null) {
            // An empty content frame leaves contentView as assigned above rather than clearing it.
            if (content.getChildCount() <= 0) {
                content = null;
            }
            if (content != null) {
                View contentView2 = content.getChildAt(0);
                if (!(contentView2 instanceof ViewGroup)) {
                    contentView2 = null;
                }
                contentView = (ViewGroup) contentView2;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        ((Stack) ActivityStacks.ACTIVITY_STACK.getValue()).remove(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Stack) ActivityStacks.ACTIVITY_STACK.getValue()).add(this);
        // setContentView must come before setupWindow, which reads the inflated root from the
        // content frame.
        setContentView(getLayoutId());
        setupWindow();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((Stack) ActivityStacks.ACTIVITY_STACK.getValue()).remove(this);
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();
}
