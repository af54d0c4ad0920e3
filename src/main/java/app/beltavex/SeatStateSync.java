package app.beltavex;

import coroutine.Continuation;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;

import coroutines2.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import internal.SuspendLambda;

import kotlin.Unit;

// 座位状态同步: 在协程作用域内启动三个状态收集协程
public final class SeatStateSync extends SuspendLambda implements Function2 {
    public Object L$0;
    public final LiveRoomController this$0;

    public SeatStateSync(LiveRoomController liveRoomController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveRoomController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeatStateSync seatStateSync = new SeatStateSync(this.this$0, continuation);
        seatStateSync.L$0 = obj;
        return seatStateSync;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The body never suspends, so invoke returns Unit instead of a suspended marker.
        SeatStateSync seatStateSync = (SeatStateSync) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        seatStateSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.ss.android.melrevan.miniapplog.a_2.j0($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        LiveRoomController controller = this.this$0;
        // The three collectors are separate children of the same scope. This body returns without
        // waiting for them, and cancelling the scope stops all three.
        CoroutineBuilders.launch$default(coroutineScope, null, 0, new SeatListCollector(controller, null), 3);
        CoroutineBuilders.launch$default(coroutineScope, null, 0, new AudienceListCollector(controller, null), 3);
        CoroutineBuilders.launch$default(coroutineScope, null, 0, new AudienceIdsCollector(controller, null), 3);
        return Unit.INSTANCE;
    }
}
