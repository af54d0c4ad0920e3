/*
 * The static initializer touches the scheduler holders in a fixed order (single, worker, IO,
 * computation), which forces each holder class to load. Each holder's value is checked for null.
 * Any throwable, including a null result, goes to ExceptionHelper.wrapOrThrow and what that
 * returns is thrown, which aborts initialization of Schedulers. Only the IO scheduler is kept, in
 * io.
 */
package schedulers;

import schedulerimpl.IoScheduler;
import schedulerimpl.SchedulerFlags;

import errors.ExceptionHelper;

import java.util.Objects;

public abstract class Schedulers {

    public static final IoScheduler io;

    static {
        try {
            // Only the non-null check is made here; the single scheduler is not stored.
            Objects.requireNonNull(SingleSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        try {
            Objects.requireNonNull(WorkerSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        IoScheduler ioScheduler;
        try {
            // A failure while the holder class initializes also lands in this catch, since
            // Throwable covers initializer errors.
            ioScheduler = IoSchedulerHolder.instance;
            Objects.requireNonNull(ioScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        io = ioScheduler;
        // read only so that SchedulerFlags gets loaded
        int flags = SchedulerFlags.flags;
        try {
            // The computation scheduler is checked last, after io is already assigned.
            Objects.requireNonNull(ComputationSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
}
