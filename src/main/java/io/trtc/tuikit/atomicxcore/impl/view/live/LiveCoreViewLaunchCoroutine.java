/*
 * Coroutine body that, run in a CoroutineScope, starts two independent child jobs for the same
 * LiveCoreView, LiveCoreViewSyncA and LiveCoreViewSyncB. It then completes at once without waiting
 * for them.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class LiveCoreViewLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final LiveCoreView coreView;

    public LiveCoreViewLaunchCoroutine(LiveCoreView coreView, Continuation continuation) {
        super(2, continuation);
        this.coreView = coreView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create and invoke both build a fresh instance and store the scope on it, so each run
        // gets its own scope field instead of sharing this one's.
        LiveCoreViewLaunchCoroutine coroutine = new LiveCoreViewLaunchCoroutine(this.coreView, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        LiveCoreViewLaunchCoroutine coroutine = new LiveCoreViewLaunchCoroutine(this.coreView, (Continuation) obj2);
        coroutine.scope = coroutineScope;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the body was resumed with a failure.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Both launches use the scope stored by create or invoke, so the jobs are children of that
        // scope and end when it is cancelled. EmptyCoroutineContext adds nothing to the scope's
        // context, and DEFAULT schedules each job right away.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveCoreViewSyncA(this.coreView));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveCoreViewSyncB(this.coreView));
        Unit unit = Unit.INSTANCE;
        // Returning Unit rather than COROUTINE_SUSPENDED reports that this body finished without
        // suspending.
        return unit;
    }
}
