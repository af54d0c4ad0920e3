/*
 * Restarts the companion hall session by calling CompanionHallManager.restartSession from a
 * coroutine scope. Nothing suspends, so invoke runs a new instance to the end and returns Unit.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class RoomStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public RoomStartCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; each start uses a new instance tied to the given
        // completion.
        return new RoomStartCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RoomStartCoroutine roomStartCoroutine = (RoomStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        roomStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start result is rethrown, and the session is then not restarted.
        ResultKt.throwOnFailure(obj);
        CompanionHallManager.restartSession(CompanionHallManager.INSTANCE);
        return Unit.INSTANCE;
    }
}
