package schedulers;

import schedulerimpl.ComputationScheduler;

/**
 * Holds the one ComputationScheduler, created when this class is first loaded.
 */
public abstract class ComputationSchedulerHolder {
    public static final ComputationScheduler instance = new ComputationScheduler();
}
