/*
 * Creates one IoScheduler when the class first loads and keeps it in instance.
 */
package schedulers;

import io.reactivex.internal.schedulers.IoScheduler;

public abstract class IoSchedulerHolder {
    public static final IoScheduler instance = new IoScheduler();
}
