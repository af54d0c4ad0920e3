package app.face.task;

import android.content.Intent;
import android.net.Uri;

import app.ui.common.PayFlowController;

import com.ss.android.melrevan.activity.MelreVanH5Activity;

/**
 * Posted work its callers pick by kind. Kind 1 (the pay entrance): opens the pay info's evoke URL
 * in the app that handles it, for the wallet's result (request 2000); when no app takes the URL,
 * the pay intent starts as it does without one. Kind 28 (the pay H5 page's bridge): hands the
 * response text to the page. The other kinds its callers construct are theirs
 * to add here.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PayFlowController presenter = (PayFlowController) target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) arg));
                    presenter.activity.startActivityForResult(intent, 2000);
                } catch (Exception e) {
                    presenter.startPayIntent(1, presenter.resolveAppStatus());
                }
                return;
            }
            case 28:
                // The pay page's bridge response goes back to the page on the UI thread.
                ((MelreVanH5Activity) target).postToPage((String) arg);
                return;
            default:
                throw new IllegalStateException("DispatchRunnable kind " + kind + " is not written");
        }
    }
}
