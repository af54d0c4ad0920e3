package app.liveroom2;

import kotlin.collections.CollectionsKt;
import app.util5.DispatchLambda;
import app.util5.StringUtils2;

import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Audience listener that keeps the online member list in sync.
 *
 * Events are ignored unless the chip still shows the live bound to this
 * listener. A joining audience replaces any earlier entry with the same user
 * id and is put at the head of the list; a leaving audience is removed.
 */
public final class OnlineAudienceListener extends LiveAudienceListener {
    public final LantaRenOnlineChipView chipView;
    public final String roomId;
    public final LiveAudienceStore store;

    public OnlineAudienceListener(LantaRenOnlineChipView lantaRenOnlineChipView, String str, LiveAudienceStore liveAudienceStore) {
        this.chipView = lantaRenOnlineChipView;
        this.roomId = str;
        this.store = liveAudienceStore;
    }

    @Override // io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
    public final void onAudienceJoined(LiveUserInfo audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        // Events for a live the chip no longer shows are dropped, so a listener left from an
        // earlier room leaves the shared list alone.
        if (LantaRenOnlineChipView.isCurrentLive(this.chipView, this.roomId, this.store)) {
            LiveMemberStore liveMemberStore = LiveMemberStore.instance;
            String userId = audience.getUserID();
            // A join with a blank user id is ignored.
            if (StringUtils2.isBlank(userId)) {
                userId = null;
            }
            if (userId != null) {
                // The remove and insert run under the store's lock, so code that takes that lock
                // sees the member exactly once. Listeners are notified only after the lock is
                // released.
                synchronized (liveMemberStore) {
                    CollectionsKt.removeAll(LiveMemberStore.members, new DispatchLambda(userId, 1));
                    LiveMemberStore.members.addFirst(LiveMemberStore.toMember(audience));
                }
                liveMemberStore.notifyListeners(true);
            }
        }
    }

    @Override // io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
    public final void onAudienceLeft(LiveUserInfo audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        if (LantaRenOnlineChipView.isCurrentLive(this.chipView, this.roomId, this.store)) {
            LiveMemberStore liveMemberStore = LiveMemberStore.instance;
            String userId = audience.getUserID();
            Intrinsics.checkNotNullParameter(userId, "userId");
            if (!StringUtils2.isBlank(userId)) {
                synchronized (liveMemberStore) {
                    CollectionsKt.removeAll(LiveMemberStore.members, new DispatchLambda(userId, 2));
                }
                liveMemberStore.notifyListeners(false);
            }
        }
    }
}
