package app.lantaren.ui;

import coroutine.Continuation;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import coroutines2.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import internal.SuspendLambda;
import kotlin.Unit;

/**
 * Run in a CoroutineScope, this starts one LanriTorRequestCancelledEvent job built from the held
 * event, then returns without waiting for it.
 */
public final class LaunchHostTaskCoroutine extends SuspendLambda implements Function2 {

    public final LanriTorRequestRejectedEvent event;

    public Object scope;

    public LaunchHostTaskCoroutine(LanriTorRequestRejectedEvent lanriTorRequestRejectedEvent, Continuation continuation) {
        super(2, continuation);
        this.event = lanriTorRequestRejectedEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LaunchHostTaskCoroutine coroutine = new LaunchHostTaskCoroutine(this.event, continuation);
        // The receiver scope is kept so that invokeSuspend can launch into it.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchHostTaskCoroutine coroutine = (LaunchHostTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.ss.android.melrevan.miniapplog.a_2.j0(obj);
        CoroutineBuilders.launch((CoroutineScope) this.scope, null, 0, new LanriTorRequestCancelledEvent(this.event, null), 3);
        return Unit.INSTANCE;
    }
}
