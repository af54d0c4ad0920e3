/*
 * Suspend lambda with a CoroutineScope receiver that starts the audience activity's loading work.
 * Each invoke builds a fresh copy through create, which stores the scope in pendingScope, and then
 * runs invokeSuspend. invokeSuspend launches CouponLoader and LoginStep as two independent child
 * coroutines in that scope and returns Unit without waiting for either.
 */
package app.liveroom.actions;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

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

public final class AudienceLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance made by the constructor alone has no scope for invokeSuspend
     * to launch into.
     */
    public Object pendingScope;
    public final VideoLiveAudienceActivity activity;

    public AudienceLoadCoroutine(VideoLiveAudienceActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        AudienceLoadCoroutine copy = new AudienceLoadCoroutine(activity, completion);
        copy.pendingScope = obj;
        return copy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AudienceLoadCoroutine copy = (AudienceLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the error if this coroutine is resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.pendingScope;
        VideoLiveAudienceActivity videoLiveAudienceActivity = activity;
        // Both children use the scope's own context and are scheduled at once; launching
        // CouponLoader first does not make it finish first.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CouponLoader(videoLiveAudienceActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginStep(videoLiveAudienceActivity, null));
        return Unit.INSTANCE;
    }
}
