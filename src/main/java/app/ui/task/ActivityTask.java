package app.ui.task;

import android.app.Activity;

import app.room.FloatingWindowManager;

/**
 * Posted when a room activity resumes (kind 1): if it is still the resumed one, the floating room
 * window is brought in line with it again (a room screen shows none).
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (FloatingWindowManager.resumedActivity == this.activity) {
            FloatingWindowManager.updateFloatingWindow(this.activity);
        }
    }
}
