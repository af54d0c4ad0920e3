package app.home;

import androidx.lifecycle.u_2;
import app.ui.dispatch.DispatchLambda;
import coroutines.CoroutineBuilders;
import coroutines.Job3;

/**
 * Schedules runs while active, with delayMillis fixed at 15000 ms. Each launched run carries the
 * generation number current when it was started.
 */
public final class PollingController {

    public final u_2 lifecycleScope;

    public final HotAnchorFetcher worker;

    public final DispatchLambda action;
    public final long delayMillis = 15000;
    public int generation;

    public Job3 pendingJob;

    public Job3 activeJob;

    public final ActionRunnable owner;
    public boolean active;

    public PollingController(u_2 lifecycleScope, HotAnchorFetcher worker,
                             DispatchLambda action, ActionRunnable owner) {
        this.lifecycleScope = lifecycleScope;
        this.worker = worker;
        this.action = action;
        this.owner = owner;
    }

    /**
     * Does nothing while inactive. Any pending run is cancelled before the next one starts with a
     * generation one higher.
     */
    public final void scheduleNext() {
        if (!this.active)
            return;
        Job3 job3 = this.pendingJob;
        if (job3 != null)
            CoroutineBuilders.cancel(job3);
        int i = this.generation + 1;
        this.generation = i;
        Job3 job3Launch$default = CoroutineBuilders.launch$default(
                this.lifecycleScope, null, 0, new HotAnchorFilterCoroutine(this, i, null),
                3);
        this.pendingJob = job3Launch$default;
    }

    /**
     * Setting the same value again does nothing. Turning on starts one PollingLoop; turning off
     * cancels and clears both jobs.
     */
    public final void setActive(boolean z) {
        if (this.active == z)
            return;
        this.active = z;
        if (z) {
            this.activeJob = CoroutineBuilders.launch$default(this.lifecycleScope, null, 0, new PollingLoop(this, null), 3);
            return;
        }
        // Bumping the generation invalidates any run that is still in flight.
        this.generation++;
        Job3 job3 = this.activeJob;
        if (job3 != null)
            CoroutineBuilders.cancel(job3);
        this.activeJob = null;
        Job3 job32 = this.pendingJob;
        if (job32 != null)
            CoroutineBuilders.cancel(job32);
        this.pendingJob = null;
    }
}
