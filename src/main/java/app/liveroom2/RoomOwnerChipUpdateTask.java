package app.liveroom2;

import app.tornerix.Snapshot;

import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Posted onto the chip view by RoomOwnerChipCallback once the follow action
 * has completed.
 *
 * The result is applied only while `pendingInfo` is still the view's pending
 * request and `token` still equals the view's data version, and only if the
 * view still shows the same owner and room. When the action reported true,
 * the owner info is rebound with the follow state flipped; otherwise it is
 * rebound unchanged.
 */
public final class RoomOwnerChipUpdateTask implements Runnable {
    public final Pair pendingInfo;
    public final Snapshot currentInfo;
    public final RoomOwnerChipView chipView;
    public final long token;
    public final boolean ownerFlag;

    public RoomOwnerChipUpdateTask(RoomOwnerChipView roomOwnerChipView, Pair pair2, long j, Snapshot snapshot, boolean z) {
        this.chipView = roomOwnerChipView;
        this.pendingInfo = pair2;
        this.token = j;
        this.currentInfo = snapshot;
        this.ownerFlag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RoomOwnerChipView this$0 = this.chipView;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Pair pending = this.pendingInfo;
        Intrinsics.checkNotNullParameter(pending, "$pending");
        Snapshot current = this.currentInfo;
        Intrinsics.checkNotNullParameter(current, "$current");
        Pair pair2 = this$0.pendingFollowRequest;
        // Both checks must pass. A different pending pair or a newer data version means the result
        // belongs to an older request, and it is dropped without clearing the pending slot.
        if (Intrinsics.areEqual(pair2, pending) && this.token == this$0.dataVersion) {
            this$0.pendingFollowRequest = null;
            Snapshot snapshot = this$0.ownerInfo;
            if (snapshot != null) {
                // If the view was rebound to another owner or room in the meantime, the pending
                // slot is still cleared but nothing is rebound.
                if (!Intrinsics.areEqual(snapshot.ownerId, current.ownerId) || !Intrinsics.areEqual(snapshot.roomId, current.roomId)) {
                    snapshot = null;
                }
                if (snapshot != null) {
                    if (this.ownerFlag) {
                        // Flips the state captured at click time, not the one shown now. For
                        // example, a captured false becomes true.
                        boolean z = !current.followed;
                        String ownerId = snapshot.ownerId;
                        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
                        String nickname = snapshot.nickname;
                        Intrinsics.checkNotNullParameter(nickname, "nickname");
                        String showId = snapshot.showId;
                        Intrinsics.checkNotNullParameter(showId, "showId");
                        String roomId = snapshot.roomId;
                        Intrinsics.checkNotNullParameter(roomId, "roomId");
                        snapshot = new Snapshot(ownerId, nickname, snapshot.avatar, showId, snapshot.heat, z, snapshot.self, roomId);
                    }
                    // The chip is rebound on a false result too, so it redraws from its current
                    // info.
                    this$0.bindOwnerInfo(snapshot);
                }
            }
        }
    }
}
