/*
 * Creates one ComputationScheduler when the class first loads and keeps it in instance.
 */
package schedulers;

import io.reactivex.internal.schedulers.ComputationScheduler;

public abstract class ComputationSchedulerHolder {
    public static final ComputationScheduler instance = new ComputationScheduler();
}
