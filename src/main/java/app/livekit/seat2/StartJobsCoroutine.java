package app.livekit.seat2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineBuilders;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ss.android.melrevan.miniapplog.ResultUtils;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StartJobsCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final AudienceOverlay owner;

    public StartJobsCoroutine(AudienceOverlay audienceOverlay, Continuation continuation) {
        super(2, continuation);
        this.owner = audienceOverlay;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        StartJobsCoroutine job = new StartJobsCoroutine(this.owner, continuation);
        job.scope = obj;
        return job;
    }

    /**
     * Launches four independent child jobs in the given scope. They run concurrently, and one
     * job's progress does not wait on another.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Every job is tied to coroutineScope, so cancelling that scope cancels all four.
        CoroutineBuilders.launch(coroutineScope, null, 0, new ChargeTierPanel(this.owner, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new EffectListener(this.owner, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new FinishCallback(this.owner, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new AdminToggleClickListener(this.owner, null), 3);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        StartJobsCoroutine job = (StartJobsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
}
