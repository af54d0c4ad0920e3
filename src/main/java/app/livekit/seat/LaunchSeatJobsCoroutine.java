/*
 * A coroutine body that, run in a scope, starts LanriTorStarter and SeatListCoroutine for the
 * panel as two separate child coroutines. Both are launched with the default start mode and no
 * extra context, so they inherit the scope's context and run side by side. The body returns Unit
 * at once without waiting for either; the scope keeps both as its children.
 */
package app.livekit.seat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class LaunchSeatJobsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope handed to create, read back in invokeSuspend to launch the two
     * jobs.
     */
    public Object L$0;
    public final LanriTorOperatePanel this$0;

    public LaunchSeatJobsCoroutine(LanriTorOperatePanel lanriTorOperatePanel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = lanriTorOperatePanel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance for each invocation keeps each run's scope separate.
        LaunchSeatJobsCoroutine launchSeatJobsCoroutine = new LaunchSeatJobsCoroutine(this.this$0, continuation);
        launchSeatJobsCoroutine.L$0 = value;
        return launchSeatJobsCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LaunchSeatJobsCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before any job is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorStarter(this.this$0, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatListCoroutine(this.this$0, null));
        return Unit.INSTANCE;
    }
}
