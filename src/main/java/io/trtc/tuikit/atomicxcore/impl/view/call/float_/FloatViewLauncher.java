/*
 * Coroutine body that starts the float view's three observers. create binds the CoroutineScope it
 * is given, and invoke builds a fresh instance and runs invokeSuspend. invokeSuspend launches
 * CameraStatusObserver, ParticipantsObserver and SelfInfoObserver as sibling coroutines in that
 * scope, then returns without suspending.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class FloatViewLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only through create. invokeSuspend casts it to CoroutineScope, so it must hold a scope
     * before the body runs.
     */
    public Object scope;
    public final CallFloatView floatView;

    public FloatViewLauncher(CallFloatView callFloatView, Continuation continuation) {
        super(2, continuation);
        this.floatView = callFloatView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FloatViewLauncher launcher = new FloatViewLauncher(this.floatView, continuation);
        launcher.scope = obj;
        return launcher;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FloatViewLauncher) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any observer is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // EmptyCoroutineContext adds nothing, so each child inherits the scope's context, and
        // cancelling the scope cancels all three observers. DEFAULT start schedules each one
        // immediately.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraStatusObserver(this.floatView));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ParticipantsObserver(this.floatView));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelfInfoObserver(this.floatView));
        return Unit.INSTANCE;
    }
}
