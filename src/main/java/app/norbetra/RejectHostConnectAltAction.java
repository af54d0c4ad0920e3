/*
 * Dialog action that turns down a host connection request from a given seat user. It looks up the
 * presenter's connection store when run, so a store that was set or cleared after the action was
 * built is the one used.
 */
package app.norbetra;

import android.app.Dialog;

import app.callbacks.IndexedCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RejectHostConnectAltAction extends Lambda implements Function1 {
    public final LanriTorPresenter store;
    public final SeatUserInfo userInfo;

    public RejectHostConnectAltAction(LanriTorPresenter lanriTorPresenter, SeatUserInfo seatUserInfo) {
        super(1);
        this.store = lanriTorPresenter;
        this.userInfo = seatUserInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        LanriTorStore lanriTorStore;
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        LanriTorPresenter lanriTorPresenter = this.store;
        SeatUserInfo seatUserInfo = this.userInfo;
        lanriTorStore = lanriTorPresenter.lanriTorStore;
        // A missing store turns the rejection into a no-op.
        if (lanriTorStore != null) {
            // The request is named by the user's live ID, not the user ID, and the completion
            // handler index is the only thing that differs from RejectHostConnectAction.
            String liveID = seatUserInfo.getLiveID();
            lanriTorStore.rejectHostConnection(liveID, new IndexedCompletionHandler(6));
        }
        return Unit.INSTANCE;
    }
}
