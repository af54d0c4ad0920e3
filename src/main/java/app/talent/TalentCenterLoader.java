/*
 * Loads data for the signed-in user on a coroutine scope that runs on the main thread, and
 * publishes it through a state flow that starts as null. refresh does nothing unless active is
 * set. It skips a reload while one for the same user is still running; otherwise it cancels the
 * old job, resets the flow to null and launches a new load. getState exposes the read-only view of
 * that flow.
 */
package app.talent;

import app.session2.AppContainer;
import im.session.UserSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TalentCenterLoader {
    public final AppContainer session;
    public final CoroutineScope scope;
    public final MutableStateFlow stateFlow;
    public final StateFlow stateFlowView;
    public Job refreshJob;
    public String lastUserId;
    public boolean active;
    public String pendingText;

    public TalentCenterLoader(AppContainer session) {
        this.session = session;
        CompletableJob _ctx = JobKt.Job(null);
        CoroutineDispatcher _disp = Dispatchers.getDefault();
        // The scope uses the immediate main dispatcher, so launched work starts on the main thread
        // without a re-dispatch when already there.
        final CoroutineScope scope_ = CoroutineScopeKt.CoroutineScope(_ctx.plus(Dispatchers.getMain().getImmediate()));
        this.scope = scope_;
        final MutableStateFlow stateFlow_ = StateFlowKt.MutableStateFlow((Object) null);
        this.stateFlow = stateFlow_;
        this.stateFlowView = FlowKt.asStateFlow(stateFlow_);
    }

    public final void refresh() {
        if (!active) return;
        UserSession current = session.sessionStore.currentSession();
        String currentUserId = null;
        if (current != null) {
            currentUserId = current.userId;
        }
        // 同一用户且加载仍在进行时不重复发起
        if (Intrinsics.areEqual(currentUserId, lastUserId)) {
            Job job = refreshJob;
            if (job != null && job.isActive()) return;
        }

        Job existing = refreshJob;
        if (existing != null) JobKt.cancel(existing, null);
        lastUserId = currentUserId;
        pendingText = null;
        // Collectors see null between loads. For example, switching from user "u1" to "u2" cancels
        // the u1 job and clears the state before the u2 load starts.
        stateFlow.setValue(null);
        HeartbeatLoop _args = new HeartbeatLoop(this, null);
        Job job2 = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, _args);
        refreshJob = job2;
    }

    /** The signed-in talent's growth, as the growth page collects it. */
    public final StateFlow<TalentGrowthUpdate> getState() {
        return this.stateFlowView;
    }
}
