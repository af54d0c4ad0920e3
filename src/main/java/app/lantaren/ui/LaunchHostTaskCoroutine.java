/*
 * Uses the same create and invoke pattern as the other launcher coroutines. invoke makes a fresh
 * copy bound to the given scope and runs its body at once, and the body hands the held rejected
 * event to a new child job. The scope field links create to invokeSuspend, so the body only works
 * on an instance made by create.
 */
package app.lantaren.ui;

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

/**
 * Run in a CoroutineScope, this starts one LanriTorRequestCancelledEvent job built from the held
 * event, then returns without waiting for it.
 */
public final class LaunchHostTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LanriTorRequestRejectedEvent event;

    /**
     * Filled by create. The constructor leaves it null.
     */
    public Object scope;

    public LaunchHostTaskCoroutine(LanriTorRequestRejectedEvent lanriTorRequestRejectedEvent, Continuation continuation) {
        super(2, continuation);
        this.event = lanriTorRequestRejectedEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LaunchHostTaskCoroutine coroutine = new LaunchHostTaskCoroutine(this.event, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchHostTaskCoroutine coroutine = (LaunchHostTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is ignored and Unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure in the resume value is rethrown before launching.
        ResultKt.throwOnFailure(obj);
        // The job is a child of the received scope, so cancelling that scope also cancels it.
        BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorRequestCancelledEvent(this.event, null));
        return Unit.INSTANCE;
    }
}
