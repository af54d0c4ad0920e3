package app.order;

import ui.home.DesignPageFragment;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerBase;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import aiagent.TaskCallback;
import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns off the light status bar appearance on the host activity's window. Both variants do the
 * same work.
 */
public final class StatusBarStyleObserver implements DefaultLifecycleObserver {
    public final int variant;
    public final DesignPageFragment fragment;

    public StatusBarStyleObserver(DesignPageFragment designPageFragment, int variant) {
        this.variant = variant;
        this.fragment = designPageFragment;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        CommonUtils controller;
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "owner");
                Activity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                Window window = requireActivity.getWindow();
                View decorView = requireActivity.getWindow().getDecorView();
                TaskCallback taskCallback = new TaskCallback(decorView);
                // The controller is chosen by API level: 30+ uses the window's insets controller,
                // while 26–29 and older each get their own window-based implementation.
                if (Build.VERSION.SDK_INT >= 30) {
                    InsetsControllerApi30 insetsControllerApi30 = new InsetsControllerApi30(window.getInsetsController(), taskCallback);
                    insetsControllerApi30.window = window;
                    controller = insetsControllerApi30;
                } else {
                    controller = Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, taskCallback) : new InsetsControllerBase(window, taskCallback);
                }
                controller.setLightStatusBars(false);
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "owner");
                Activity requireActivity2 = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity(...)");
                Window window2 = requireActivity2.getWindow();
                View decorView2 = requireActivity2.getWindow().getDecorView();
                TaskCallback taskCallback2 = new TaskCallback(decorView2);
                if (Build.VERSION.SDK_INT >= 30) {
                    InsetsControllerApi30 insetsControllerApi302 = new InsetsControllerApi30(window2.getInsetsController(), taskCallback2);
                    insetsControllerApi302.window = window2;
                    controller = insetsControllerApi302;
                } else {
                    controller = Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window2, taskCallback2) : new InsetsControllerBase(window2, taskCallback2);
                }
                controller.setLightStatusBars(false);
                return;
        }
    }
}
