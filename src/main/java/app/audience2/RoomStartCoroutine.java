/*
 * Runs as a coroutine body that receives a CoroutineScope. It launches two children in that scope,
 * a SeatCollector and a SeatPoster, both bound to the same host view. It then finishes without
 * suspending. Because both children belong to the caller's scope, cancelling that scope cancels
 * both.
 */
package app.audience2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class RoomStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope receiver, stored by create; it stays null until create is called.
     */
    public Object scope;
    public final RoomView2 host;

    public RoomStartCoroutine(RoomView2 roomView2, Continuation continuation) {
        super(2, continuation);
        this.host = roomView2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RoomStartCoroutine roomStartCoroutine = new RoomStartCoroutine(this.host, completion);
        roomStartCoroutine.scope = value;
        return roomStartCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a fresh instance, so the scope field is never shared between runs.
        RoomStartCoroutine roomStartCoroutine = (RoomStartCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is always Unit and can be dropped.
        roomStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the body is resumed with a failed Result, this rethrows that exception before
        // anything is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // An empty context adds nothing to the scope's own, and DEFAULT start schedules the child
        // at once.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatCollector(this.host, null));
        // Runs alongside SeatCollector, and the two children start in no guaranteed order.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatPoster(this.host, null));
        return Unit.INSTANCE;
    }
}
