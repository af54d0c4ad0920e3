package app.lantaren.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.FrameLayout;

import app.norbetra.DispatchRunnable;
import app.redpacket.ViewActionCallback;

/**
 * The view shown when a heartbeat match fails: it animates (animator) and, after a delay, its
 * reset task (app.norbetra.DispatchRunnable kind 24) runs the callback. Dismissing it
 * (app.ui.DismissCleanupListener kind 10) removes the pending reset and cancels the animator.
 */
public class HeartbeatFailureView extends FrameLayout {
    public final Runnable resetTask = new DispatchRunnable(24, this);
    public ValueAnimator animator;
    public ViewActionCallback callback;

    public HeartbeatFailureView(Context context) {
        super(context);
    }
}
