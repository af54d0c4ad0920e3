/*
 * Coroutine body that performs a public IP lookup. invokeSuspend rethrows any failure it is given,
 * then returns PublicIpResolver.INSTANCE.resolve() directly without suspending. create and invoke
 * build a fresh instance per launch, so no state carries over between calls.
 */
package app.moment;

import com.brinobex.voice.core.network.PublicIpResolver;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class PublicIpLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PublicIpLookupCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PublicIpLookupCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the lookup starts.
        ResultKt.throwOnFailure(result);
        return PublicIpResolver.INSTANCE.resolve();
    }

    public PublicIpLookupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
