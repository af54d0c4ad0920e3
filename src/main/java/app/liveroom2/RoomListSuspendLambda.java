package app.liveroom2;

import functions.FourArgFunction;

import java.io.Serializable;
import kotlin.Unit;

/**
 * Suspend lambda over two lists and a live info that finishes without
 * further work.
 */
public final class RoomListSuspendLambda extends Fa.i implements FourArgFunction {
    @Override // functions.FourArgFunction
    public final Object invoke(Object obj, Object obj2, Object obj3, Serializable obj4) {
        // Builds a fresh instance bound to the last argument as continuation and runs it at once.
        // The other three arguments are ignored, and unit is returned.
        RoomListSuspendLambda lambda = new RoomListSuspendLambda(4, (Da.d_2) obj4);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    public RoomListSuspendLambda(int i, Da.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ea.a_2 coroutineSingletons = Ea.a_2.COROUTINE_SUSPENDED;
        com.ss.android.melrevan.miniapplog.a_2.j0(obj);
        return Unit.INSTANCE;
    }
}
