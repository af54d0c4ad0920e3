/*
 * Sets the status bar appearance of the fragment's activity, but only while the fragment is added
 * and resumed. Mode 0 asks for the light status bar appearance and every other mode turns it off.
 * Both go through a WindowInsetsControllerCompat built from the activity window and its decor
 * view. When the fragment is not added, not resumed or has no activity, running it changes
 * nothing.
 */
package app.realname;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import ui.home.DesignPageFragment;

public final class StatusBarStyleRunnable implements Runnable {
    /**
     * 0 requests the light appearance; any other value requests the non-light one.
     */
    public final int mode;
    public final DesignPageFragment fragment;

    public StatusBarStyleRunnable(DesignPageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    // A fragment that is paused or detached leaves the bar untouched.
                    if (fragment.isAdded() && fragment.isResumed()) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            Window window = activity.getWindow();
                            // The controller acts on this decor view together with the window.
                            View decorView = activity.getWindow().getDecorView();
                            androidx.core.view.SoftwareKeyboardControllerCompat helper = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                            int sdk = Build.VERSION.SDK_INT;
                            WindowInsetsControllerCompat controller;
                            // Pick the insets controller matching the running API level
                            if (sdk >= 30) {
                                WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, decorView);
                                controller = api30Controller;
                            } else if (sdk >= 26) {
                                controller = new WindowInsetsControllerCompat(window, decorView);
                            } else {
                                controller = new WindowInsetsControllerCompat(window, decorView);
                            }
                            // true asks for dark status bar icons, meant for a light background
                            // behind them.
                            controller.setAppearanceLightStatusBars(true);
                        }
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    // Same guard as mode 0, so the two modes differ only in the flag passed at the
                    // end.
                    if (fragment.isAdded() && fragment.isResumed()) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            Window window = activity.getWindow();
                            View decorView = activity.getWindow().getDecorView();
                            androidx.core.view.SoftwareKeyboardControllerCompat helper = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
                            int sdk = Build.VERSION.SDK_INT;
                            WindowInsetsControllerCompat controller;
                            if (sdk >= 30) {
                                WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, decorView);
                                controller = api30Controller;
                            } else if (sdk >= 26) {
                                controller = new WindowInsetsControllerCompat(window, decorView);
                            } else {
                                controller = new WindowInsetsControllerCompat(window, decorView);
                            }
                            // false asks for light icons, meant for a dark background.
                            controller.setAppearanceLightStatusBars(false);
                        }
                    }
                    return;
                }
        }
    }
}
