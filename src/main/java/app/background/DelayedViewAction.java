package app.background;

import android.view.View;

import app.ui.FirstContentWatcher;

/**
 * Runnable that either re-enables a view (mode 0) or hands it to
 * {@link FirstContentWatcher} (mode 1).
 */

public final class DelayedViewAction implements Runnable {
    public final int mode;
    public final View view;

    /**
     * Mode 0 re-enables the view. Any other mode passes the view to FirstContentWatcher.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.setEnabled(true);
                return;
            default:
                FirstContentWatcher.watchFirstContent(this.view);
                return;
        }
    }

    /** Re-enables {@code view} when run. */
    public DelayedViewAction(View view) {
        mode = 0;
        this.view = view;
    }

    public DelayedViewAction(View refresh, View view) {
        this.mode = 1;
        this.view = view;
    }

}
