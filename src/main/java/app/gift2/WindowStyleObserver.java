/*
 * Lifecycle observer that adjusts the window's insets appearance and the noble page as the owner
 * changes state. onResume and onPause each build an insets controller for the current window,
 * picking the API 30, API 26 or base variant by SDK level, and call setSelectedState on it: false
 * on resume, and the constructor's lightStatusBar on pause. onResume also calls NoblePage.refresh
 * with the shared flags and page objects. onStop dismisses the panel's dialog and drops the
 * reference to it.
 */
package app.gift2;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.pages.NoblePage;

import app.util3.CommonUtils;

import aiagent.TaskCallback;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.VoiceApplication;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerBase;

import ui.home.DesignPageFragment;

public final class WindowStyleObserver
        implements DefaultLifecycleObserver {

    public final FragmentActivity activity;
    public final BooleanRef callbackA;
    public final BooleanRef callbackB;
    public final BooleanRef callbackC;
    public final VoiceApplication application;
    public final NobleTierPanel presenter;
    public final LifecycleOwner lifecycleOwner;
    public final DesignPageFragment state;
    public final boolean lightStatusBar;

    public WindowStyleObserver(FragmentActivity activity, BooleanRef callbackA, BooleanRef callbackB,
                               BooleanRef callbackC, VoiceApplication application, NobleTierPanel presenter,
                               LifecycleOwner lifecycleOwner, DesignPageFragment state, boolean lightStatusBar) {
        this.activity = activity;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.callbackC = callbackC;
        this.application = application;
        this.presenter = presenter;
        this.lifecycleOwner = lifecycleOwner;
        this.state = state;
        this.lightStatusBar = lightStatusBar;
    }

    // Turns the status bar appearance flag off and refreshes the page state.
    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
		InsetsControllerBase controller;
        Window window = this.activity.getWindow();
        View decorView = this.activity.getWindow().getDecorView();
        TaskCallback callback = new TaskCallback(decorView);
        // A new controller is built on each call instead of being kept, so it always targets the
        // activity's current window and decor view.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller30=new InsetsControllerApi30(window.getInsetsController(), callback);
            controller=controller30;
            // The API 30 controller's constructor takes only the insets controller and the
            // callback, so the window is assigned afterwards.
            controller30.window = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new InsetsControllerApi26(window, callback);
        } else {
            controller = new InsetsControllerBase(window, callback);
        }

        controller.setSelectedState(false);

        // This runs on every resume, so returning to the screen reloads the page with the same
        // shared flags.
        NoblePage.refresh(
                callbackA,
                callbackB,
                callbackC,
                application,
                presenter,
                lifecycleOwner,
                state);
    }

    // Restores the status bar appearance flag passed in at construction.
    @Override
    public void onPause(LifecycleOwner owner) {
		InsetsControllerBase controller;
        Window window = this.activity.getWindow();
        View decorView = this.activity.getWindow().getDecorView();
        TaskCallback callback = new TaskCallback(decorView);
        // The same SDK choice as in onResume; keep the two in step if the branches change.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller30=new InsetsControllerApi30(window.getInsetsController(), callback);
            controller=controller30;
            controller30.window = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new InsetsControllerApi26(window, callback);
        } else {
            controller = new InsetsControllerBase(window, callback);
        }

        controller.setSelectedState(this.lightStatusBar);
    }

    // Dismisses and releases the panel's dialog.
    @Override
    public void onStop(LifecycleOwner owner) {
        Dialog dialog = this.presenter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The reference is cleared even when no dialog was shown, so the next start holds none;
        // presenter must be non-null here.
        this.presenter.dialog = null;
    }
}
