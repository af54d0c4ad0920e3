/*
 * Adapts an RxJava Scheduler into a coroutine dispatcher that also supports delays. Dispatching,
 * delayed resumption and timeouts all go through scheduleDirect on the one wrapped scheduler, and
 * each scheduled task's Disposable is what cancels it. Equality, hashing and toString all follow
 * the wrapped scheduler.
 */
package app.async;

import kotlin.coroutines.CoroutineContext;

import io.reactivex.Scheduler;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

import io.reactivex.disposables.Disposable;

import app.moment.ActionRunnable;
import app.moment.SwitchLambda;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends CoroutineDispatcher implements Delay {

    public final Scheduler scheduler;

    public HandlerScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // Hands the block to the scheduler with no delay; which thread then runs it is up to the
        // scheduler.
        this.scheduler.scheduleDirect(block, 0L, TimeUnit.NANOSECONDS);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two dispatchers are equal only when they wrap the very same scheduler instance, which
        // matches the identity hash below.
        return obj instanceof HandlerScheduler && ((HandlerScheduler) obj).scheduler == this.scheduler;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.scheduler);
    }

    @Override
    public final void scheduleResumeAfterDelay(long delay, CancellableContinuation continuation) {
        // The delay is in milliseconds; the scheduled task's Disposable is passed to the
        // cancellation handler registered on the next line.
        Disposable disposable = this.scheduler.scheduleDirect(new ActionRunnable(10, continuation, this), delay, TimeUnit.MILLISECONDS);
        continuation.invokeOnCancellation(new SwitchLambda(14, disposable));
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long delay, Runnable block, CoroutineContext context) {
        Disposable disposable = this.scheduler.scheduleDirect(block, delay, TimeUnit.MILLISECONDS);
        // Disposing the returned handle disposes the scheduled task.
        return () -> disposable.dispose();
    }

    @Override
    public final Object delay(long time, kotlin.coroutines.Continuation continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public final String toString() {
        return this.scheduler.toString();
    }
}
