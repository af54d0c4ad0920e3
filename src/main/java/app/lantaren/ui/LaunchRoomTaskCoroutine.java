/*
 * When invoked with a CoroutineScope, binds a fresh copy of itself to that scope and starts one
 * FeedActionCallback job built from the root view. It then returns Unit at once without waiting
 * for that job. The scope travels from create to invokeSuspend through a field, so the body must
 * run on an instance made by create.
 */
package app.lantaren.ui;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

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

public final class LaunchRoomTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LantaRenRootView view;

    /**
     * Null until create sets it.
     */
    public Object scope;

    public LaunchRoomTaskCoroutine(LantaRenRootView lantaRenRootView, Continuation continuation) {
        super(2, continuation);
        this.view = lantaRenRootView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LaunchRoomTaskCoroutine coroutine = new LaunchRoomTaskCoroutine(this.view, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts its arguments, so a first argument that is not a CoroutineScope fails with
        // ClassCastException.
        LaunchRoomTaskCoroutine coroutine = (LaunchRoomTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // With an empty context and DEFAULT start, the child inherits the scope's context and is
        // scheduled right away.
        BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedActionCallback(this.view, null));
        return Unit.INSTANCE;
    }
}
