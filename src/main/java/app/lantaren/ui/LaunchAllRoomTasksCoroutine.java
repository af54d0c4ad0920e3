package app.lantaren.ui;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import coroutine.Continuation;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import coroutines2.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import internal.SuspendLambda;
import kotlin.Unit;

/**
 * Starts the root view's eight jobs in the receiver scope, then completes at once. None of the
 * jobs is awaited.
 */
public final class LaunchAllRoomTasksCoroutine extends SuspendLambda implements Function2 {

    public final LantaRenRootView view;

    public Object scope;

    public LaunchAllRoomTasksCoroutine(LantaRenRootView lantaRenRootView, Continuation continuation) {
        super(2, continuation);
        this.view = lantaRenRootView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LaunchAllRoomTasksCoroutine coroutine = new LaunchAllRoomTasksCoroutine(this.view, continuation);
        // The receiver scope is held because every launch below targets it.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchAllRoomTasksCoroutine coroutine = (LaunchAllRoomTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.ss.android.melrevan.miniapplog.a_2.j0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LantaRenRootView lantaRenRootView = this.view;
        // Listing order only sets the start order. No launch waits for the one before it.
        CoroutineBuilders.launch(coroutineScope, null, 0, new LaunchSeatTaskCoroutine(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new LaunchGiftTaskCoroutine(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new RoomEndedEvent(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new LaunchLiveTaskCoroutine(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new MomentUtils(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new FeedRefreshCallback(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new LaunchRoomTaskCoroutine(lantaRenRootView, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new HallFragment(lantaRenRootView, null), 3);
        return Unit.INSTANCE;
    }
}
