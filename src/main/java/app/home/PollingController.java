/*
 * Runs a polling loop on a lifecycle scope while active and schedules single follow-up runs tagged
 * with a generation number. setActive(true) launches PollingLoop; scheduleNext cancels the
 * previous follow-up and launches HotAnchorFilterCoroutine with a new generation; setActive(false)
 * bumps the generation and cancels both jobs. generation, pendingJob and activeJob are the state
 * these calls share.
 */
package app.home;

import androidx.lifecycle.LifecycleCoroutineScope;
import app.ui.dispatch.DispatchLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

public final class PollingController {

    public final LifecycleCoroutineScope lifecycleScope;

    public final HotAnchorFetcher worker;

    public final kotlin.jvm.functions.Function1<java.util.List<com.brinobex.voice.core.network.HotAnchorDto>, kotlin.Unit> action;
    public final long delayMillis = 15000;
    /**
     * Grows by one on each scheduled run and each deactivation and is not reset here.
     */
    public int generation;

    public Job pendingJob;

    public Job activeJob;

    public final kotlin.jvm.functions.Function0<kotlin.Unit> owner;
    public boolean active;

    public PollingController(LifecycleCoroutineScope lifecycleScope, HotAnchorFetcher worker,
                             kotlin.jvm.functions.Function1<java.util.List<com.brinobex.voice.core.network.HotAnchorDto>, kotlin.Unit> action, kotlin.jvm.functions.Function0<kotlin.Unit> owner) {
        this.lifecycleScope = lifecycleScope;
        this.worker = worker;
        this.action = action;
        this.owner = owner;
    }

    /**
     * Does nothing while inactive. Otherwise the older pending run is cancelled and the new one
     * receives the incremented generation, e.g. 4 becomes 5, so only one pending job is tracked at
     * a time.
     */
    public final void scheduleNext() {
        if (!this.active)
            return;
        Job job3 = this.pendingJob;
        if (job3 != null)
            JobKt.cancel(job3, null);
        int i = this.generation + 1;
        this.generation = i;
        Job job3Launch$default = BuildersKt.launch(
                this.lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HotAnchorFilterCoroutine(this, i, null));
        this.pendingJob = job3Launch$default;
    }

    public final void setActive(boolean z) {
        // Repeated calls with the same value are ignored, so activating twice launches only one
        // loop.
        if (this.active == z)
            return;
        this.active = z;
        if (z) {
            this.activeJob = BuildersKt.launch(this.lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PollingLoop(this, null));
            return;
        }
        // Bumping the generation invalidates any run that is still in flight.
        this.generation++;
        Job job3 = this.activeJob;
        if (job3 != null)
            JobKt.cancel(job3, null);
        // Both references are cleared so a later deactivation finds nothing left to cancel.
        this.activeJob = null;
        Job job32 = this.pendingJob;
        if (job32 != null)
            JobKt.cancel(job32, null);
        this.pendingJob = null;
    }
}
