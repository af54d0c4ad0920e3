package app.livekit.seat;

import coroutine.Continuation;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import coroutines2.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import internal.SuspendLambda;
import kotlin.Unit;

/**
 * Starts the co-host job and the seat-list job as two children of the received scope. They run
 * concurrently and are cancelled along with that scope.
 */
public final class LaunchSeatJobsCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final LanriTorOperatePanel this$0;

    public LaunchSeatJobsCoroutine(LanriTorOperatePanel lanriTorOperatePanel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = lanriTorOperatePanel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LaunchSeatJobsCoroutine launchSeatJobsCoroutine = new LaunchSeatJobsCoroutine(this.this$0, continuation);
        // The scope is kept so invokeSuspend can launch into it.
        launchSeatJobsCoroutine.L$0 = value;
        return launchSeatJobsCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LaunchSeatJobsCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.ss.android.melrevan.miniapplog.a_2.j0(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Launching does not wait. This body never suspends and returns Unit while both children
        // may still be running.
        CoroutineBuilders.launch(coroutineScope, null, 0, new LanriTorStarter(this.this$0, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new SeatListCoroutine(this.this$0, null), 3);
        return Unit.INSTANCE;
    }
}
