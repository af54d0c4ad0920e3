/*
 * A suspend lambda that takes a CoroutineScope and starts two child coroutines in it, one running
 * f_2 and one running g, both with the controller. It returns once both are launched and waits for
 * neither. Both belong to the scope's job, so cancelling the scope cancels both.
 */
package app.livekit.coguest;

import kotlinx.coroutines.CoroutineScope;

import app.livekit.coguest.f_2;
import app.livekit.coguest.g;
import app.livekit.coguest.l_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class LinkMicStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final l_2 controller;
    public Object result;

    public LinkMicStartCoroutine(l_2 controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LinkMicStartCoroutine linkMicStartCoroutine = new LinkMicStartCoroutine(this.controller, continuation);
        // The scope given as the receiver is kept in result for invokeSuspend to read.
        linkMicStartCoroutine.result = obj;
        return linkMicStartCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance, so one lambda object can be started in several
        // scopes without sharing state.
        LinkMicStartCoroutine linkMicStartCoroutine = (LinkMicStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        linkMicStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the value passed in carries a failure.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        l_2 target = this.controller;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new f_2(target, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new g(target, null));
        return Unit.INSTANCE;
    }
}
