/*
 * Starts keeping the online chip in sync. Once run in a coroutine scope, it launches two child
 * coroutines in that scope, one collecting the audience list with both state flows and one
 * collecting the audience count, and returns without waiting for either. The store, the two flows,
 * the chip view and the id string are captured at construction and copied unchanged into every
 * fresh instance. Only create stores the scope, so create must run before invokeSuspend reads it.
 */
package app.liveroom2;

import kotlinx.coroutines.flow.StateFlow;

import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Coroutine that launches the audience list collector and the audience
 * count collector in the scope it is started with.
 */
public final class OnlineMemberSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final LiveAudienceStore store;
    public final StateFlow firstState;
    public final StateFlow secondState;
    public final LantaRenOnlineChipView chipView;
    public final String userId;

    public OnlineMemberSyncCoroutine(LiveAudienceStore liveAudienceStore, StateFlow flow2, StateFlow flow22, LantaRenOnlineChipView lantaRenOnlineChipView, String str, Continuation continuation) {
        super(2, continuation);
        this.store = liveAudienceStore;
        this.firstState = flow2;
        this.secondState = flow22;
        this.chipView = lantaRenOnlineChipView;
        this.userId = str;
    }

    /**
     * Builds a new instance for each start, so each run gets its own continuation and scope and
     * this instance is left untouched.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LantaRenOnlineChipView lantaRenOnlineChipView = this.chipView;
        String str = this.userId;
        OnlineMemberSyncCoroutine onlineMemberSyncCoroutine = new OnlineMemberSyncCoroutine(this.store, this.firstState, this.secondState, lantaRenOnlineChipView, str, continuation);
        onlineMemberSyncCoroutine.scope = obj;
        return onlineMemberSyncCoroutine;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the arguments to a scope and a continuation, then runs the body once with Unit as
        // the resumed result.
        return ((OnlineMemberSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before anything is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LiveAudienceStore liveAudienceStore = this.store;
        StateFlow flow2 = this.secondState;
        LantaRenOnlineChipView lantaRenOnlineChipView = this.chipView;
        StateFlow flow22 = this.firstState;
        String str = this.userId;
        // Both launches use the empty context and default start, so they inherit the scope's
        // context and are scheduled immediately. Because they are children of that scope,
        // cancelling it cancels both collectors.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudienceListCollector(liveAudienceStore, flow22, flow2, lantaRenOnlineChipView, str, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudienceCountCollector(this.store, this.chipView, this.userId, null));
        return Unit.INSTANCE;
    }
}
