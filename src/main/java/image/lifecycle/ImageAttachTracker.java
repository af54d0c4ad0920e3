/*
 * Links one ImageView's window attach state to its image request. The attach and detach callbacks
 * restart or dispose the current target delegate, and getRequest hands out the MultiTypeCallback
 * for the view. reload drops the current request and schedules a DetachCleanupJob that disposes
 * and clears target, while getRequest cancels that pending job whenever it builds a new request.
 * reload and getRequest are synchronized, so they read and replace job and request under the
 * tracker's lock.
 */
package image.lifecycle;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.dispatch5.MultiTypeCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import coil.request.ViewTargetRequestDelegate;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

public final class ImageAttachTracker implements View.OnAttachStateChangeListener {
    public final ImageView view;
    public ViewTargetRequestDelegate target;
    public Job job;
    public MultiTypeCallback request;
    public boolean attached;

    public ImageAttachTracker(ImageView imageview) {
        this.view = imageview;
    }

    public synchronized void reload() {
        Job job = this.job;
        if (job != null) {
            JobKt.cancel(job, null);
        }
        // The previous job was cancelled above, so job refers to the newest cleanup launch until
        // getRequest clears it.
        this.job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new DetachCleanupJob(this, null));
        this.request = null;
    }

    public synchronized MultiTypeCallback getRequest() {
        MultiTypeCallback multitypecallback = this.request;
        // Reuse the current request only once after a re-attach on the main thread
        if (multitypecallback != null && Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()) && this.attached) {
            // Clearing the flag means the next call builds a new request unless another attach
            // happens first.
            this.attached = false;
        }
        else {
            Job job = this.job;
            if (job != null) {
                JobKt.cancel(job, null);
            }
            this.job = null;
            // Each non-reuse call builds a fresh callback from 15 and the view, replacing request.
            multitypecallback = new MultiTypeCallback(15, view);
            this.request = multitypecallback;
        }
        return multitypecallback;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ViewTargetRequestDelegate target = this.target;
        if (target == null) {
            return;
        }
        // Set only when a target exists; getRequest reads it to decide whether to reuse the
        // current request.
        this.attached = true;
        target.restart();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Unlike DetachCleanupJob, this keeps the target reference, so a later attach can register
        // its observer again.
        // dispose cancels the request's job and removes the target and the delegate from the lifecycle.
        ViewTargetRequestDelegate target = this.target;
        if (target != null) {
            target.dispose();
        }
    }
}
