/*
 * Suspend lambda that starts two child coroutines on the same LiveInfoEditView and returns without
 * waiting for either. create copies the view into a fresh instance and captures the scope. invoke
 * builds that instance through create and runs its body with Unit. The body launches an
 * ApplyEntryJob and a PickImageViewHolder job in the captured scope and returns Unit straight
 * away, so it does not suspend.
 */
package app.live.overlay;

import com.callanex.uikit.livekit.lantaren.view.preview.LiveInfoEditView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class LiveInfoEditCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveInfoEditView view;
    public Object scope;

    public LiveInfoEditCoroutine(LiveInfoEditView view, Continuation completion) {
        super(2, completion);
        this.view = view;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        LiveInfoEditCoroutine coroutine = new LiveInfoEditCoroutine(this.view, completion);
        // The scope has to be set before invokeSuspend runs, because the body casts it to
        // CoroutineScope to launch both jobs into it.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveInfoEditCoroutine coroutine = (LiveInfoEditCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; any success value is ignored.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyEntryJob(this.view, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PickImageViewHolder(this.view, null));
        return Unit.INSTANCE;
    }
}
