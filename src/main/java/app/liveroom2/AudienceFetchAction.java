/*
 * Defers one audience refresh step until it is invoked. Depending on which constructor built it,
 * invoking either queues a BackgroundTask on the chip view's message queue or starts an
 * asynchronous fetch of the audience list from the store. Both paths pass the same five captured
 * values (view, both state flows, store and room id) to the next step. Each returns Unit at once,
 * so the caller never waits for the post or the fetch to finish.
 */
package app.liveroom2;

import app.callbacks.BackgroundTask;
import app.login.StreamConsumer;
import kotlinx.coroutines.flow.StateFlow;
import app.util.AnalyticsHolder;

import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView;

import kotlin.jvm.functions.Function0;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Audience refresh action of the online chip.
 *
 *   - Mode 0 posts a refresh task onto the chip view.
 *   - Mode 1 asks the audience store for the audience list and hands the
 *     result to a callback bound to the same view and states.
 */
public final class AudienceFetchAction extends Lambda implements Function0 {
    public final LiveAudienceStore store;
    public final String roomId;
    public final StateFlow callbackState;
    public final LantaRenOnlineChipView view;
    public final int mode;
    public final StateFlow state;

    /**
     * Which variant is built depends on argument order: this view-first overload builds the
     * posting variant (mode 0), and the store-first overload below builds the fetching variant
     * (mode 1).
     */
    public AudienceFetchAction(LantaRenOnlineChipView lantaRenOnlineChipView, StateFlow flow2, LiveAudienceStore liveAudienceStore, String str, StateFlow flow22) {
        super(0);
        this.mode = 0;
        this.view = lantaRenOnlineChipView;
        this.state = flow2;
        this.store = liveAudienceStore;
        this.roomId = str;
        this.callbackState = flow22;
    }

    public AudienceFetchAction(LiveAudienceStore liveAudienceStore, LantaRenOnlineChipView lantaRenOnlineChipView, StateFlow flow2, String str, StateFlow flow22) {
        super(0);
        this.mode = 1;
        this.store = liveAudienceStore;
        this.view = lantaRenOnlineChipView;
        this.state = flow2;
        this.roomId = str;
        this.callbackState = flow22;
    }

    @Override // Function0
    public final Object invoke() {
        // Only the two constructors set mode, to 0 or 1; any value other than 0 takes the fetch
        // branch.
        switch (this.mode) {
            case 0:
                LiveAudienceStore liveAudienceStore = this.store;
                StateFlow flow2 = this.state;
                LantaRenOnlineChipView lantaRenOnlineChipView = this.view;
                String str = this.roomId;
                StateFlow flow22 = this.callbackState;
                // post defers the task to the view's UI thread instead of running it inside
                // invoke.
                lantaRenOnlineChipView.post(new BackgroundTask(flow2, liveAudienceStore, lantaRenOnlineChipView, str, flow22, 8));
                return Unit.INSTANCE;
            default:
                LiveAudienceStore liveAudienceStore2 = this.store;
                String str2 = this.roomId;
                StateFlow flow23 = this.callbackState;
                LantaRenOnlineChipView lantaRenOnlineChipView2 = this.view;
                StateFlow flow24 = this.state;
                // The StreamConsumer is wrapped by AnalyticsHolder.wrapCallback before the store
                // receives it, and nothing here waits for the fetch result.
                liveAudienceStore2.fetchAudienceList(AnalyticsHolder.wrapCallback(new StreamConsumer(lantaRenOnlineChipView2, flow24, liveAudienceStore2, str2, flow23, 5)));
                return Unit.INSTANCE;
        }
    }
}
