/*
 * Suspend block that, run in a CoroutineScope, starts four child coroutines for an AudienceOverlay
 * and returns without waiting for them. Each child is launched with the default start mode and an
 * empty extra context, so it inherits the scope's dispatcher and parent job, and cancelling the
 * scope cancels all four. create makes a copy bound to the given scope and continuation, and
 * invoke runs that copy at once.
 */
package app.livekit.seat2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ss.android.melrevan.miniapplog.ResultUtils;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StartJobsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AudienceOverlay owner;

    public StartJobsCoroutine(AudienceOverlay audienceOverlay, Continuation continuation) {
        super(2, continuation);
        this.owner = audienceOverlay;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        StartJobsCoroutine job = new StartJobsCoroutine(this.owner, continuation);
        job.scope = obj;
        return job;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The launches are issued in this order, but each call only starts a job. None waits for
        // the one before, so nothing orders the work of the four children.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChargeTierPanel(this.owner, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EffectListener(this.owner, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FinishCallback(this.owner, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdminToggleClickListener(this.owner, null));
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        StartJobsCoroutine job = (StartJobsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so running the copy completes at once and invoke can
        // return Unit directly.
        job.invokeSuspend(unit);
        return unit;
    }
}
