/*
 * Runs as a two-argument suspend block on a CoroutineScope and launches five coroutines, each
 * given the same NetworkInfoView, then returns without waiting for them. create makes a fresh
 * instance holding the scope, and invoke goes through create before running invokeSuspend. The
 * launched coroutines are children of that scope's job, so cancelling the scope cancels them.
 */
package networkinfo;

import com.callanex.uikit.livekit.component.networkInfo.NetworkInfoView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class NetworkInfoStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so it must run on an instance
     * that create returned rather than one built directly.
     */
    public Object scope;
    public final NetworkInfoView view;

    public NetworkInfoStarter(NetworkInfoView view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NetworkInfoStarter networkInfoStarter = new NetworkInfoStarter(this.view, continuation);
        networkInfoStarter.scope = obj;
        return networkInfoStarter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke never runs on this instance: it builds a new one for the given scope, ignores
        // invokeSuspend's result and returns Unit.
        NetworkInfoStarter networkInfoStarter = (NetworkInfoStarter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        networkInfoStarter.invokeSuspend(unit);
        return unit;
    }

    // Launches the view's child coroutines in this scope
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before anything is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        NetworkInfoView networkInfoView = this.view;
        // EmptyCoroutineContext adds nothing, so each child runs with the scope's own context, and
        // CoroutineStart.DEFAULT schedules it at once without this block suspending.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArtCanvas(networkInfoView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DialogClickListener(networkInfoView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckedChangeListener(networkInfoView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CouponLoader(networkInfoView, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginStep(networkInfoView, null));
        return Unit.INSTANCE;
    }
}
