/*
 * Plays queued animation jobs one at a time through shared static state. playNext takes the next
 * Job, resets the current view and hands the job with its activity to a single-thread executor, so
 * queued tasks run in order on one background thread. When the queue is empty, or the activity is
 * finishing or destroyed, it marks playback as stopped.
 */
package app.live.gift;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dispatch.RunnableTask;

import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SvgaPlaybackQueue {
    /**
     * Held weakly so the view can be collected, and it is reset only while it is still reachable.
     */
    public static WeakReference<SVGAImageView> currentView;
    /**
     * True once a job has been handed off, and false after the queue drains or the activity ends.
     */
    public static boolean playing;
    public static final ArrayDeque<Job> queue = new ArrayDeque<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void playNext(Activity activity) {
        // A finishing or destroyed activity drops every pending job, so none is started for it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            queue.clear();
            playing = false;
            return;
        }
        Job poll = queue.pollFirst();
        if (poll == null) {
            playing = false;
            Reference<SVGAImageView> reference = currentView;
            if (reference != null) {
                SVGAImageView dereference = reference.get();
                if (dereference != null) {
                    resetView(dereference);
                }
            }
            return;
        }
        // Set before the job is dispatched, so the flag already reflects the job being started.
        playing = true;
        Reference<SVGAImageView> reference2 = currentView;
        if (reference2 != null) {
            SVGAImageView dereference2 = reference2.get();
            if (dereference2 != null) {
                // The last view is cleared before the next job is submitted.
                resetView(dereference2);
            }
        }
        executor.execute(new RunnableTask(8, activity, poll));
    }

    public static void resetView(SVGAImageView sVGAImageView) {
        // Detaches the callback, then clears the drawable and hides the view, so nothing from the
        // previous job stays visible.
        sVGAImageView.setCallback(null);
        sVGAImageView.g(true);
        sVGAImageView.setImageDrawable(null);
        sVGAImageView.setVisibility(View.GONE);
    }
}
