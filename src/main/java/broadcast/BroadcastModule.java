package broadcast;

import com.brinobex.voice.VoiceApplication;

import app.auction.AuctionBidStore;
import app.callbacks.ApplicationSupplier;
import app.obvaria.RequestFlowContinuation;

import ec.I_2;
import ec.t0_2;

import nc.d_2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

public final class BroadcastModule {
    public final PendingHeadlineStore controller;

    public BroadcastModule(VoiceApplication app) {
        Intrinsics.checkNotNullParameter(app, "app");
        t0_2 supervisor = JobKt.Job(null);
        d_2 defaultDispatcher = I_2.a;
        // The module builds its own scope instead of sharing BroadcastController.scope. The store
        // receives it along with its other dependencies.
        jc.d_2 scope = CoroutineScopeKt.CoroutineScope(A2.b_2.l(supervisor, jc.n_2.a.f));
        this.controller = new PendingHeadlineStore(scope, new AuctionBidStore(app), new ApplicationSupplier(app, 6), new RequestFlowContinuation(app, null, 3), new PublishResultHandler(3));
    }
}
