/*
 * A lifecycle observer that, on every resume of its owner, turns off the light status bar
 * appearance for the window of the fragment's activity. Both variant branches do exactly the same
 * work. OrderPageBinder adds it to the order page's view lifecycle, so it runs each time that view
 * resumes.
 */
package app.order;

import ui.home.DesignPageFragment;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarStyleObserver implements DefaultLifecycleObserver {
    public final int variant;
    public final DesignPageFragment fragment;

    public StatusBarStyleObserver(DesignPageFragment designPageFragment, int variant) {
        this.variant = variant;
        this.fragment = designPageFragment;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "owner");
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                Activity requireActivity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                Window window = requireActivity.getWindow();
                View decorView = requireActivity.getWindow().getDecorView();
                // A new compat controller is created on each call for the current window and its
                // decor view.
                new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "owner");
                Activity requireActivity2 = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity(...)");
                Window window2 = requireActivity2.getWindow();
                View decorView2 = requireActivity2.getWindow().getDecorView();
                new WindowInsetsControllerCompat(window2, decorView2).setAppearanceLightStatusBars(false);
                return;
        }
    }
}
