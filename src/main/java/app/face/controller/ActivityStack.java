/*
 * Keeps the app's open activities in one shared list, in the order they were added, so the newest
 * entry counts as the top. It can finish every activity at once. When an activity is removed, it
 * either restarts a flush timer while others remain or, once the list is empty, clears invalid
 * URLs and schedules a delayed flush.
 */
package app.face.controller;

import android.app.Activity;
import android.os.Handler;

import app.face.executor.AppHelper;
import image.loader.BackgroundTask;

import com.veldavan.face.network.model.NetworkEnv;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityStack {
    /**
     * Copy-on-write list: an iterator walks a snapshot, so entries added or removed during
     * finishAll do not disturb the loop.
     */
    public CopyOnWriteArrayList activities = new CopyOnWriteArrayList();
    public static final ActivityStack INSTANCE = new ActivityStack();

    public final void finishAll() {
        CopyOnWriteArrayList list = this.activities;
        if (list.size() > 0) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Activity activity = (Activity)iterator.next();
                activity.finish();
            }

        }
    }

    public final Activity topActivity() {
        CopyOnWriteArrayList list = this.activities;
        return list != null && list.size() != 0 ? (Activity)list.get(list.size() - 1) : null;
    }

    public final void removeActivity(BaseActivity activity) {
        CopyOnWriteArrayList list = this.activities;
        if (list.contains(activity)) {
            list.remove(activity);
        }

        // tasksPaused becomes true while any activity remains and false once the list is empty.
        boolean hasActivities = list.size() > 0;
        AppHelper.tasksPaused = hasActivities;
        if (hasActivities) {
            AppHelper.resetFlushTimer();
        } else {
            NetworkEnv.resetInvalidUrls();
            Handler handler = AppHelper.getControlHandler();
            if (handler != null) {
                BackgroundTask flushTask = AppHelper.flushTask;
                // Removing the callback before posting keeps at most one pending flushTask on this
                // handler; it runs after 300000 ms, which is five minutes.
                handler.removeCallbacks(flushTask);
                handler.postDelayed(flushTask, 300000L);
            }

        }
    }
}
