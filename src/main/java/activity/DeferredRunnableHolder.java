package activity;

import android.view.View;

import java.util.concurrent.Executor;

import app.norbetra.DispatchRunnable;

/**
 * Runs a handed-in runnable once, on the view's next animation frame (DispatchRunnable kind 8);
 * a runnable handed in before that frame replaces the pending one.
 */
public final class DeferredRunnableHolder implements Executor {
    public final View view;
    public Runnable pendingRunnable;

    public DeferredRunnableHolder(View view) {
        this.view = view;
    }

    @Override
    public void execute(Runnable runnable) {
        pendingRunnable = runnable;
        view.postOnAnimation(new DispatchRunnable(8, this));
    }
}
