package schedulers;

import schedulerimpl.SingleScheduler;

/**
 * Holds the one SingleScheduler, created when this class is first loaded.
 */
public abstract class SingleSchedulerHolder {
    public static final SingleScheduler instance = new SingleScheduler();
}
