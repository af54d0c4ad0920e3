/*
 * Creates one SingleScheduler when the class first loads and keeps it in instance.
 */
package schedulers;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class SingleSchedulerHolder {
    public static final SingleScheduler instance = new SingleScheduler();
}
