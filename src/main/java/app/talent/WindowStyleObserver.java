/*
 * A lifecycle observer that, on every onResume of a DesignPageFragment, builds an insets
 * controller for the host activity's window, calls setSelectedState(false) on it, and then runs a
 * RetryLoadAction made from the stored flag, fragment, application and page frame. Each controller
 * class wraps a SoftwareKeyboardControllerCompat built from the decor view. Kind 0 casts state to
 * SkillManageView and passes selector 9; any other kind passes state unchanged with selector 10.
 * requireActivity throws if the fragment is not attached when onResume runs.
 */
package app.talent;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.util3.CommonUtils;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import com.ss.android.melrevan.miniapplog.a_2;
import com.brinobex.voice.VoiceApplication;

import androidx.core.view.SoftwareKeyboardControllerCompat;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerBase;

import retry.RetryLoadAction;

import ui.home.DesignPageFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class WindowStyleObserver implements DefaultLifecycleObserver {
    public final int kind;
    /**
     * This mutable flag holder is passed through to RetryLoadAction, so the code that created it
     * and the action share one value.
     */
    public final BooleanRef callback;
    public final DesignPageFragment fragment;
    public final ScrollablePageFrame state;
    public final VoiceApplication application;

    public WindowStyleObserver(DesignPageFragment designPageFragment, BooleanRef booleanRef, VoiceApplication voiceApplication, ScrollablePageFrame scrollablePageFrame, int i) {
        this.kind = i;
        this.fragment = designPageFragment;
        this.callback = booleanRef;
        this.application = voiceApplication;
        this.state = scrollablePageFrame;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "owner");
                DesignPageFragment fragment = this.fragment;
                Activity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                Window window = activity.getWindow();
                View decorView = activity.getWindow().getDecorView();
                // The controller is built again on every resume rather than cached.
                SoftwareKeyboardControllerCompat windowStyle = new SoftwareKeyboardControllerCompat(decorView);
                int i = Build.VERSION.SDK_INT;
                InsetsControllerBase insetsController;
                // At API 30 and above, the controller wraps the window's own
                // WindowInsetsController. From API 26 it uses InsetsControllerApi26, and below
                // that InsetsControllerBase.
                if (i >= 30) {
                    InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window.getInsetsController(), windowStyle);
                    insetsController = api30Controller;
                    // Only the API 30 path sets window on the controller after construction.
                    api30Controller.window = window;
                } else {
                    insetsController = i >= 26 ? new InsetsControllerApi26(window, windowStyle) : new InsetsControllerBase(window, windowStyle);
                }
                insetsController.setSelectedState(false);
                VoiceApplication context = this.application;
                // For kind 0, a state that is not a SkillManageView throws ClassCastException
                // before the action runs.
                SkillManageView skillManageView = (SkillManageView) this.state;
                new RetryLoadAction(9, this.callback, fragment, context, skillManageView).invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "owner");
                DesignPageFragment fragment2 = this.fragment;
                Activity activity2 = fragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity(...)");
                Window window2 = activity2.getWindow();
                View decorView2 = activity2.getWindow().getDecorView();
                SoftwareKeyboardControllerCompat windowStyle2 = new SoftwareKeyboardControllerCompat(decorView2);
                int i2 = Build.VERSION.SDK_INT;
                InsetsControllerBase insetsController2;
                if (i2 >= 30) {
                    InsetsControllerApi30 api30Controller2 = new InsetsControllerApi30(window2.getInsetsController(), windowStyle2);
                    insetsController2 = api30Controller2;
                    api30Controller2.window = window2;
                } else {
                    insetsController2 = i2 >= 26 ? new InsetsControllerApi26(window2, windowStyle2) : new InsetsControllerBase(window2, windowStyle2);
                }
                insetsController2.setSelectedState(false);
                // This branch repeats the window steps of kind 0 and differs only in the selector
                // and in passing state without a cast.
                VoiceApplication voiceApplication = this.application;
                // Every other kind reloads the talent center; the state must be a TalentCenterView.
                new RetryLoadAction(10, this.callback, fragment2, voiceApplication, this.state).invoke();
                return;
        }
    }
}
