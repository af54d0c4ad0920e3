/*
 * Fades a view in briefly when the state it shows changes, and picks a window animation style, in
 * both cases only when the system animator duration scale is above zero and, from Android O on,
 * animators are enabled. present keeps the last state in a view tag, so repeated calls with an
 * equal state do nothing.
 */
package com.tencent.qcloud.tuicore.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.tencent.qcloud.tuicore.R;

public final class ContentMotion {
    private ContentMotion() {
    }

    public static boolean enabled(Context context) {
        return scale(context) > 0f
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || ValueAnimator.areAnimatorsEnabled());
    }

    public static void present(View view, Object state) {
        if (state.equals(view.getTag(R.id.voice_presented_state))) {
            return;
        }
        // The tag is stored before the visibility checks, so a state first set while the view is
        // hidden or detached is never animated when presented again.
        view.setTag(R.id.voice_presented_state, state);
        if (!view.isAttachedToWindow() || !view.isShown() || !enabled(view.getContext())) {
            return;
        }

        Animation activeAnimation = view.getAnimation();
        // A running, unfinished animation is left alone rather than restarted.
        if (activeAnimation != null && !activeAnimation.hasEnded()) {
            return;
        }

        AlphaAnimation fade = new AlphaAnimation(0.55f, 1f);
        // The duration follows the system setting: a scale of 0.5 gives 160 * 0.5 = 80 ms.
        fade.setDuration(Math.round(160f * scale(view.getContext())));
        fade.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(fade);
    }

    private static float scale(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    }

    public static void window(Window window) {
        if (window != null) {
            // Zero clears the window animations when motion is off.
            window.setWindowAnimations(enabled(window.getContext())
                    ? R.style.VoiceSurfaceWindowMotion
                    : 0);
        }
    }
}
