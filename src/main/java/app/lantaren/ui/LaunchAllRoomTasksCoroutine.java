/*
 * Coroutine body that, once run in a CoroutineScope, starts eight child jobs in that scope, each
 * built with the same root view, and finishes without waiting for them. Because they are children
 * of the received scope, cancelling that scope cancels all of them. The scope reaches
 * invokeSuspend through the field set in create. The coroutine must therefore be entered through
 * invoke or create, not by calling invokeSuspend on an instance built by the constructor alone.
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

public final class LaunchAllRoomTasksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LantaRenRootView view;

    /**
     * Set only by create, and null on an instance made by the constructor alone.
     */
    public Object scope;

    public LaunchAllRoomTasksCoroutine(LantaRenRootView lantaRenRootView, Continuation continuation) {
        super(2, continuation);
        this.view = lantaRenRootView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per start keeps each launch bound to its own scope.
        LaunchAllRoomTasksCoroutine coroutine = new LaunchAllRoomTasksCoroutine(this.view, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchAllRoomTasksCoroutine coroutine = (LaunchAllRoomTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body directly. Its result is discarded and Unit is returned, because the body
        // contains no suspending call.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried by the resume value, before any job is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LantaRenRootView lantaRenRootView = this.view;
        // With an empty context and DEFAULT start, each job inherits the scope's context and is
        // scheduled right away. Launch order does not guarantee run order.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchSeatTaskCoroutine(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchGiftTaskCoroutine(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomEndedEvent(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchLiveTaskCoroutine(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MomentUtils(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedRefreshCallback(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchRoomTaskCoroutine(lantaRenRootView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HallFragment(lantaRenRootView, null));
        return Unit.INSTANCE;
    }
}
