/*
 * Coroutine body that takes a CoroutineScope as its first argument. create stores the scope in L$0
 * on a fresh instance, and invokeSuspend reads it back and starts SeatListCollector,
 * AudienceListCollector and GuestInviteesCollector as child jobs of that scope. All three
 * collectors are bound to the same LiveRoomController. The body never suspends, so it ends right
 * after the three launches, and the collectors go on running within the scope until it is
 * cancelled.
 */
package app.beltavex;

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

// 座位状态同步: 在协程作用域内启动三个状态收集协程
public final class SeatStateSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final LiveRoomController this$0;

    public SeatStateSync(LiveRoomController liveRoomController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveRoomController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeatStateSync seatStateSync = new SeatStateSync(this.this$0, continuation);
        // Each run keeps its own scope in L$0, so instances never share it.
        seatStateSync.L$0 = obj;
        return seatStateSync;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh instance is made on every call, then its body runs directly and Unit is
        // returned.
        SeatStateSync seatStateSync = (SeatStateSync) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        seatStateSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any launch, so no collector starts.
        ResultKt.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        LiveRoomController controller = this.this$0;
        // EmptyCoroutineContext adds nothing, so each child inherits the scope's context, and
        // DEFAULT schedules each one at once.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatListCollector(controller, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudienceListCollector(controller, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GuestInviteesCollector(controller, null));
        return Unit.INSTANCE;
    }
}
