package app.talent;

import app.session2.AppContainer;
import im.session.UserSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

public final class TalentCenterLoader {
    public final AppContainer session;
    public final jc.d_2 scope;
    public final hc.y_2 stateFlow;
    public final hc.p_2 stateFlowView;
    public ec.r0_2 refreshJob;
    public String lastUserId;
    public boolean active;
    public String pendingText;

    public TalentCenterLoader(AppContainer session) {
        this.session = session;
        ec.t0_2 _ctx = JobKt.Job(null);
        nc.d_2 _disp = ec.I_2.a;
        final jc.d_2 scope_ = CoroutineScopeKt.CoroutineScope(A2.b_2.l(_ctx, jc.n_2.a.f));
        this.scope = scope_;
        final hc.y_2 stateFlow_ = hc.u_2.c((Object) null);
        this.stateFlow = stateFlow_;
        this.stateFlowView = new hc.p_2(stateFlow_);
    }

    public final void refresh() {
        // Does nothing until active is set.
        if (!active) return;
        UserSession current = session.sessionStore.currentSession();
        String currentUserId = null;
        if (current != null) {
            currentUserId = current.userId;
        }
        // 同一用户且加载仍在进行时不重复发起
        if (Intrinsics.areEqual(currentUserId, lastUserId)) {
            ec.k0_2 job = refreshJob;
            if (job != null && job.isActive()) return;
        }

        // From here on, the previous job is handed to ec.A_2.j before any state is touched.
        ec.r0_2 existing = refreshJob;
        if (existing != null) JobKt.cancel(existing, null);
        // lastUserId is recorded before the new job starts, so the same-user check above sees the
        // new job on the next refresh.
        lastUserId = currentUserId;
        pendingText = null;
        stateFlow.f(null);
        HeartbeatLoop _args = new HeartbeatLoop(this, null);
        ec.r0_2 job2 = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, _args);
        refreshJob = job2;
    }
}
