/*
 * Schedules the hour-rank refresh for IxnoZaView. setActive flips the state, bumps the generation
 * and epoch counters and cancels all three jobs. On activation it shows the loading status through
 * onFailure and launches a RefreshLoop in the lifecycle scope. poll cancels any previous poll and
 * launches one IxnoZaRefresher carrying a new generation value. That value changes on every poll
 * and every activation change.
 */
package app.home;

import app.face.state.ApiClient;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;

public final class RefreshController {

    public RefreshController(
            LifecycleCoroutineScope lifecycleOwner,
            IxnoZaLoader onStart,
            ApiClient onTick,
            IxnoZaCallback onSuccess,
            IxnoZaCallback onFailure) {
        super();
        ElapsedRealtimeFunction elapsedRealtimeFunction = ElapsedRealtimeFunction.ELAPSED_REALTIME;
        this.lifecycleOwner = lifecycleOwner;
        this.onStart = onStart;
        this.onTick = onTick;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.clock = elapsedRealtimeFunction;
        // 30 seconds; the clock supplies elapsedRealtime milliseconds for timing.
        this.intervalMillis = 30_000;
    }
    public final LifecycleCoroutineScope lifecycleOwner;
    public final IxnoZaLoader onStart;
    public final ApiClient onTick;
    public final IxnoZaCallback onSuccess;
    public final IxnoZaCallback onFailure;
    public final Function0<Long> clock;
    public final long intervalMillis;
    public boolean active;
    public int generation;
    public int epoch;
    public Job startJob;
    public Job pollJob;
    public Job stopJob;

    public final void poll() {
        // poll does nothing while inactive, so a late call after deactivation launches no job.
        if (!this.active) {
            return;
        }
        int generation = ++this.generation;
        Job job = this.pollJob;
        if (job != null) {
            job.cancel(null);
        }
        IxnoZaRefresher blockAction =
                new IxnoZaRefresher(this, generation, null);
        this.pollJob =
                BuildersKt.launch(this.lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, blockAction);
    }

    public final void setActive(boolean active) {
        // Repeating the current value returns early without cancelling or restarting, so a
        // repeated resume leaves a running loop alone.
        if (this.active == active) {
            return;
        }
        this.active = active;
        this.generation++;
        this.epoch++;
        Job job3 = this.startJob;
        if (job3 != null) {
            JobKt.cancel(job3, null);
        }
        Job job32 = this.pollJob;
        if (job32 != null) {
            JobKt.cancel(job32, null);
        }
        Job job33 = this.stopJob;
        if (job33 != null) {
            JobKt.cancel(job33, null);
        }
        // The fields are cleared so that the next cycle starts without references to the cancelled
        // jobs.
        this.startJob = null;
        this.pollJob = null;
        this.stopJob = null;
        if (active) {
            // onFailure is IxnoZaView's loading-status callback and runs synchronously before the
            // loop is launched.
            this.onFailure.invoke();
            RefreshLoop blockAction =
                    new RefreshLoop(this, null);
            this.startJob =
                    BuildersKt.launch(this.lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, blockAction);
        }
    }
}
