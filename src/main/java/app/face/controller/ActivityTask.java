package app.face.controller;

import android.view.View;

import com.veldavan.face.ui.AuthDegradeActivity;

/**
 * UI work on the degrade page, run on its UI thread. Kind 0 shows the loading view while the
 * degrade verification is asked for; kind 1 hides it when the answer (or an error) is in.
 */
public final class ActivityTask implements Runnable {
    public final AuthDegradeActivity activity;
    public final int kind;

    public ActivityTask(AuthDegradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        View loading = activity.loadingView;
        if (loading != null) {
            loading.setVisibility(kind == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
