/*
 * Coroutine body that starts the participant view's observers in the given scope. It first
 * compares the participant's id with the id read from CallStore to decide which observer set to
 * launch. Two more observers are then launched for every participant. Each launch returns at once,
 * so the body finishes without suspending while the launched jobs keep running in the scope.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class ObserveCallStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The CoroutineScope handed in through create, read back when the body runs.
     */
    public Object scope;
    public final CallParticipantView owner;

    public ObserveCallStateLambda(CallParticipantView owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance is built for each start, so every run carries its own scope and
        // continuation.
        ObserveCallStateLambda lambda = new ObserveCallStateLambda(this.owner, continuation);
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Entry point used by the coroutine builder. It creates the runnable instance and starts
        // its body immediately with Unit.
        return ((ObserveCallStateLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, it is rethrown here before any observer is
        // launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        CallParticipantView view = this.owner;
        int i = CallParticipantView.DEFAULT_STATE;
        // Device state flows are only observed for the local participant
        if (Intrinsics.areEqual(((CallParticipantInfo) androidx.security.crypto.a_2.B(CallStore.Companion)).getId(), view.participantInfo.getId())) {
            // Ids are compared, not instances. The matching participant gets EffectListener,
            // FinishCallback and AdminToggleClickListener; any other participant gets
            // LanriTorManager.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EffectListener(this.owner));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FinishCallback(this.owner));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdminToggleClickListener(this.owner));
        } else {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorManager(this.owner));
        }

        // These two run whatever the id comparison decided, after the branch-specific observers
        // have been launched.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DefaultCallbacks(this.owner));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DateFormHost(this.owner));

        return Unit.INSTANCE;
    }
}
