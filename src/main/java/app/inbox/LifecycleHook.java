package app.inbox;

import androidx.lifecycle.LifecycleOwner;

import app.luckywheel.LuckyWheelDialog;
import com.brinobex.voice.ui.square.MomentLiveAvatarView;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.JobKt;
import androidx.lifecycle.DefaultLifecycleObserver;
import kotlinx.coroutines.Job;

/**
 * Lifecycle observer shared by three targets, chosen by kind. kind 0 needs a VisitorsPage, 1 a
 * MomentLiveAvatarView, and any other value a LuckyWheelDialog. A mismatched target fails with
 * ClassCastException on the first callback.
 */
public final class LifecycleHook implements DefaultLifecycleObserver
{
    public final int kind;
    public final Object target;

    public LifecycleHook(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind 0 resumes the feed, 1 refreshes the avatar's active state, and any other kind restarts
     * the wheel retry.
     */
    @Override
    public final void onResume(final LifecycleOwner lifecycleOwner) {
        final Object target = this.target;
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                ((LuckyWheelDialog)target).startRetry();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                final MomentLiveAvatarView momentLiveAvatarView = (MomentLiveAvatarView)target;
                momentLiveAvatarView.updateActiveState();
                break;
            }
            case 0: {
                final VisitorsPage feedLoadCallback = (VisitorsPage)target;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                feedLoadCallback.refresh();
                break;
            }
        }
    }

    /**
     * Counterpart of c: stops the wheel animation, refreshes the avatar state, or tears down the
     * feed load.
     */
    @Override
    public final void onPause(final LifecycleOwner lifecycleOwner) {
        final Object target = this.target;
        switch (this.kind) {
            default: {
                ((LuckyWheelDialog)target).wheelView.audioController.stop();
                break;
            }
            case 1: {
                final MomentLiveAvatarView momentLiveAvatarView = (MomentLiveAvatarView)target;
                momentLiveAvatarView.updateActiveState();
                break;
            }
            case 0: {
                final VisitorsPage feedLoadCallback = (VisitorsPage)target;
                // Bumping the sequence makes any in-flight load result stale
                feedLoadCallback.requestId++;
                // The job reference is cleared after it is cancelled, so a later call
                // never handles the same job twice.
                final Job job = (Job)feedLoadCallback.job;
                if (job != null) {
                    JobKt.cancel(job, null);
                }
                feedLoadCallback.job = null;
                ((VisitorListView)feedLoadCallback.getListView()).getRefresh().setRefreshing(false);
                break;
            }
        }
    }
}
