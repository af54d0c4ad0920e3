/*
 * Suspend block that starts seat syncing for a SeatListView. Run in a scope, it launches two child
 * coroutines, one given the seat store and one given the co-guest store, both with the owner view,
 * and finishes without suspending. Because the children are launched in that same scope,
 * cancelling the scope also cancels them.
 */
package app.live.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class SeatSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SeatListView owner;

    public final SelsaRaStore seatStore;

    public final CoGuestStore coGuestStore;

    public Object scope;

    public SeatSyncCoroutine(SelsaRaStore selsaRaStore, SeatListView seatListView, CoGuestStore coGuestStore, Continuation continuation) {
        super(2, continuation);
        this.owner = seatListView;
        this.seatStore = selsaRaStore;
        this.coGuestStore = coGuestStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeatSyncCoroutine pkEntryCoroutine = new SeatSyncCoroutine(this.seatStore, this.owner, this.coGuestStore, continuation);
        // invokeSuspend reads the scope from this field, so it must be set here before the body
        // runs.
        pkEntryCoroutine.scope = obj;
        return pkEntryCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, so this object can be invoked repeatedly without
        // sharing scope state.
        SeatSyncCoroutine pkEntryCoroutine = (SeatSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        pkEntryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure result, this rethrows it before anything is
        // launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatListCollector(this.seatStore, this.owner, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GuestConnectedCollector(this.coGuestStore, this.owner, null));
        return Unit.INSTANCE;
    }
}
