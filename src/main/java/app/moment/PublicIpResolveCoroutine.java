package app.moment;

import com.brinobex.voice.core.network.PublicIpResolver;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Suspend block that returns the result of PublicIpResolver.INSTANCE.resolve().
 */
public final class PublicIpResolveCoroutine extends Fa.i implements Function2 {
    @Override
    public final Da.d_2 create(Object value, Da.d_2 continuation) {
        // Each invocation creates a fresh instance, so runs share no state.
        return new PublicIpResolveCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PublicIpResolveCoroutine) create((ec.z_2) scope, (Da.d_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ea.a_2 coroutineSuspended = Ea.a_2.COROUTINE_SUSPENDED;
        com.ss.android.melrevan.miniapplog.a_2.j0(result);
        // There is no suspension point; the resolver's result is returned directly.
        return PublicIpResolver.INSTANCE.resolve();
    }

    public PublicIpResolveCoroutine(int arity, Da.d_2 continuation) {
        super(arity, continuation);
    }
}
