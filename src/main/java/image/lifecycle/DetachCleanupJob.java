/*
 * Coroutine body that releases an ImageAttachTracker's request delegate by calling dispose on its
 * target, if any, and then clearing that field. ImageAttachTracker.reload launches it on the
 * immediate main dispatcher and keeps the returned Job, so a later reload or getRequest can cancel
 * it.
 */
package image.lifecycle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import coil.request.ViewTargetRequestDelegate;
import kotlin.ResultKt;

public final class DetachCleanupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageAttachTracker owner;

    public DetachCleanupJob(ImageAttachTracker imagetracker, Continuation continuation) {
        super(2, continuation);
        this.owner = imagetracker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance sharing the same owner; the scope argument is not kept.
        return new DetachCleanupJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DetachCleanupJob job = (DetachCleanupJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs at once on the calling thread and never suspends, so invoke always returns
        // Unit.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any cleanup happens.
        ResultKt.throwOnFailure(obj);
        ImageAttachTracker imagetracker = this.owner;
        ViewTargetRequestDelegate cohostmanager = imagetracker.target;
        // With no target set, nothing is released, but the reference is still cleared below.
        // dispose cancels the request's job and removes the target and the delegate from the lifecycle.
        if (cohostmanager != null) {
            cohostmanager.dispose();
        }
        imagetracker.target = null;
        return Unit.INSTANCE;
    }
}
