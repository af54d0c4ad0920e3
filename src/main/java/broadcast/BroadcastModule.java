/*
 * Builds the application's PendingHeadlineStore and wires it with its collaborators and with
 * PublishResultHandler as the publish-result callback. It gets its own supervisor scope on
 * Dispatchers.Main.immediate, so work launched from the main thread runs at once instead of being
 * re-dispatched. A failed child job does not cancel the others.
 */
package broadcast;

import com.brinobex.voice.VoiceApplication;

import app.auction.AuctionBidStore;
import app.callbacks.ApplicationSupplier;
import app.obvaria.RequestFlowContinuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScope;

public final class BroadcastModule {
    public final PendingHeadlineStore controller;

    public BroadcastModule(VoiceApplication app) {
        Intrinsics.checkNotNullParameter(app, "app");
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(supervisor.plus(Dispatchers.getMain().getImmediate()));
        this.controller = new PendingHeadlineStore(scope, new AuctionBidStore(app), new ApplicationSupplier(app, 6), new RequestFlowContinuation(app, null, 3), new PublishResultHandler(3));
    }
}
