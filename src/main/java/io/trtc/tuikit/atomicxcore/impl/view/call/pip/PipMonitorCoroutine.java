/*
 * Coroutine body that, once run in a scope, launches independent children that watch the local
 * user's info and the active call. A third child watches speaker volumes, but only for group
 * calls. It reads the current call info from the call store to make that choice. The body returns
 * right after launching, and the children keep running in the scope it was given.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip;

import com.ss.android.melrevan.miniapplog.ResultUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import io.trtc.tuikit.atomicxcore.api.call.CallInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallStore;
import io.trtc.tuikit.atomicxcore.api.view.CallStoreAccessor;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PipMonitorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final CallPipView owner;

    public PipMonitorCoroutine(CallPipView owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PipMonitorCoroutine pipMonitorCoroutine = new PipMonitorCoroutine(this.owner, continuation);
        // Both create and invoke build a fresh instance bound to the new scope, so a single
        // instance never runs its body twice.
        pipMonitorCoroutine.scope = value;
        return pipMonitorCoroutine;
    }

    @Override
    public final Object invoke(Object scopeValue, Object continuationValue) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
        Continuation continuation = (Continuation) continuationValue;
        PipMonitorCoroutine pipMonitorCoroutine = new PipMonitorCoroutine(this.owner, continuation);
        pipMonitorCoroutine.scope = coroutineScope;
        return pipMonitorCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // A failed resume value is rethrown here, before any observer is launched.
        ResultUtils.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelfInfoObserver(this.owner));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActiveCallObserver(this.owner));
        CallStore.Companion companion = CallStore.Companion;
        // The call info is read from the store twice; each read sees the store's value at that
        // moment.
        int inviteeCount = ((CallInfo) CallStoreAccessor.currentCallInfo(companion)).getInviteeIds().size();
        String chatGroupId = ((CallInfo) CallStoreAccessor.currentCallInfo(companion)).getChatGroupId();
        // group call: several invitees or a chat group
        if (inviteeCount > 1 || chatGroupId.length() > 0) {
            // For example, two invitees and no chat group gives 2 > 1, so volumes are observed.
            // One invitee with an empty group id skips this child.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeakerVolumesObserver(this.owner));
        }
        return Unit.INSTANCE;
    }
}
