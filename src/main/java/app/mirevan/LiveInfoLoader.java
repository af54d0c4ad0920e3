/*
 * Coroutine body that, once run in a scope, launches four observer coroutines for one LiveInfoView
 * and returns without waiting for them. create binds the scope to a fresh instance, and invoke
 * runs that instance's body once. invokeSuspend starts the status, mic, flow and seat observers as
 * children of that scope, so cancelling the scope stops all four.
 */
package app.mirevan;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import com.callanex.uikit.livekit.component.roominfo.LiveInfoView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

/** Launches the flow observers of a {@link LiveInfoView} in the given scope. */
public final class LiveInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned in create before invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final LiveInfoView view;

    /**
     * Arity 2 matches invoke's pair of a scope and a continuation.
     */
    public LiveInfoLoader(LiveInfoView liveInfoView, Continuation continuation) {
        super(2, continuation);
        this.view = liveInfoView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveInfoLoader loader = new LiveInfoLoader(this.view, continuation);
        loader.scope = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body once on a fresh instance; the return value is always Unit.INSTANCE.
        LiveInfoLoader loader = (LiveInfoLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit a2 = Unit.INSTANCE;
        loader.invokeSuspend(a2);
        return a2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the body is resumed with a failed result, that failure is rethrown here before
        // anything launches.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LiveInfoView view = this.view;
        // EmptyCoroutineContext adds nothing, so each observer runs in the scope's own context.
        // Launch order only sets the order in which they are queued; no launch waits on another.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveInfoStatusObserver(view, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveInfoMicObserver(view, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveInfoFlowObserver(view, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveInfoSeatObserver(view, null));
        // The body never suspends, so the observers keep running after it returns.
        return Unit.INSTANCE;
    }
}
