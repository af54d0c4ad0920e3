package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import coroutine.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import coroutines2.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine body that starts the float view's camera, participant and self-info observers in the
 * scope it receives.
 */
public final class FloatViewLauncher extends SuspendLambda implements Function2 {
    public Object scope;
    public final CallFloatView floatView;

    public FloatViewLauncher(CallFloatView callFloatView, Continuation continuation) {
        super(2, continuation);
        this.floatView = callFloatView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FloatViewLauncher launcher = new FloatViewLauncher(this.floatView, continuation);
        // create keeps the receiving scope here, and invokeSuspend reads it back.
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
        com.ss.android.melrevan.miniapplog.a_2.j0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Each observer runs in its own child coroutine, so a collector that suspends does not
        // hold up the others. This body returns right away without waiting for them.
        CoroutineBuilders.launch(coroutineScope, null, 0, new CameraStatusObserver(this.floatView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new ParticipantsObserver(this.floatView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new SelfInfoObserver(this.floatView, null), 3);
        return Unit.INSTANCE;
    }
}
