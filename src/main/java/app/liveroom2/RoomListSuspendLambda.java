/*
 * Does no work when called. Invoking it with three values and a continuation builds a fresh
 * instance and runs its body, which only rethrows a failed resumed result and otherwise returns
 * Unit.
 */
package app.liveroom2;

import kotlin.jvm.functions.Function4;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

/**
 * Suspend lambda over two lists and a live info that finishes without
 * further work.
 */
public final class RoomListSuspendLambda extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The first three arguments are ignored; only the fourth, the continuation, is used.
        RoomListSuspendLambda lambda = new RoomListSuspendLambda(4, (Continuation) obj4);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    public RoomListSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
