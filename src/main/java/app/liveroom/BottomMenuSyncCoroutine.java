/*
 * Launches two child coroutines for a BottomMenuView when started in a scope: a seat-list
 * collector and a co-guest collector. create copies the receiving scope into a fresh instance, so
 * each start works on its own object, and invoke runs that instance at once. Both children inherit
 * the scope's context unchanged and use default start, so they run alongside each other and end
 * with the scope.
 */
package app.liveroom;

import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class BottomMenuSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope receiver that create sets; invokeSuspend casts it back before
     * launching.
     */
    public Object scope;
    public final BottomMenuView menuView;

    public BottomMenuSyncCoroutine(BottomMenuView bottomMenuView, Continuation continuation) {
        super(2, continuation);
        this.menuView = bottomMenuView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BottomMenuSyncCoroutine bottomMenuSyncCoroutine = new BottomMenuSyncCoroutine(this.menuView, continuation);
        bottomMenuSyncCoroutine.scope = obj;
        return bottomMenuSyncCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BottomMenuSyncCoroutine bottomMenuSyncCoroutine = (BottomMenuSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke ignores invokeSuspend's return value and returns Unit; this matches the body,
        // which always finishes without suspending.
        bottomMenuSyncCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before anything is
        // launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BottomMenuView bottomMenuView = this.menuView;
        // The seat-list job is handed off before the co-guest one. This body returns Unit straight after both
        // calls and has no suspension point of its own.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatListCollector(bottomMenuView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoGuestCollector(bottomMenuView, null));
        return Unit.INSTANCE;
    }
}
