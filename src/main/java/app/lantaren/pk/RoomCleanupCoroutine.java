/*
 * Runs PkManager.refreshPkUi once from a coroutine scope. The body has no suspension point, so
 * invoke creates a fresh instance, runs it to the end on the calling thread and returns Unit.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class RoomCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public RoomCleanupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; each start gets its own instance with arity 2 and the
        // given completion.
        return new RoomCleanupCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RoomCleanupCoroutine roomCleanupCoroutine = (RoomCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        roomCleanupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when started with a failed result, which skips refreshPkUi.
        ResultKt.throwOnFailure(obj);
        PkManager pkManager = PkManager.INSTANCE;
        PkManager.refreshPkUi();
        return Unit.INSTANCE;
    }
}
