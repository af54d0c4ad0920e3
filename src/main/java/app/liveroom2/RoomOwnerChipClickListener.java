/*
 * Handles taps on the owner chip. It reads the chip's owner info at click time and does nothing
 * when that info is absent. The room-info variant broadcasts a TUICore event only for a non-blank
 * room id. The follow variant records the pending request, bumps the data version and disables the
 * follow button, then asks the global menu actions for the opposite follow state, with a
 * RoomOwnerChipCallback carrying the result back.
 */
package app.liveroom2;

import android.view.View;

import app.inbox.MenuActions;
import app.tornerix.EffectListener;
import app.tornerix.Snapshot;
import kotlin.collections.MapsKt;
import app.util5.StringUtils2;

import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Click dispatcher for the owner chip.
 *
 *   - Mode 0 broadcasts a request to open the room info of the bound room.
 *   - Mode 1 toggles the follow state of the room owner.
 */
public final class RoomOwnerChipClickListener implements View.OnClickListener {
    public final int mode;
    public final RoomOwnerChipView chipView;

    public RoomOwnerChipClickListener(RoomOwnerChipView roomOwnerChipView, int i) {
        this.chipView = roomOwnerChipView;
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RoomOwnerChipView this$0 = this.chipView;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Snapshot snapshot = this$0.ownerInfo;
                if (snapshot != null) {
                    // A blank room id counts as no room, so no event is sent.
                    if (StringUtils2.isBlank(snapshot.roomId)) {
                        snapshot = null;
                    }
                    if (snapshot != null) {
                        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_INFO",
                                MapsKt.mapOf(new Pair[] {new Pair("roomId", snapshot.roomId)}));
                        return;
                    }
                    return;
                }
                return;
            default:
                RoomOwnerChipView this$02 = this.chipView;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Snapshot snapshot2 = this$02.ownerInfo;
                if (snapshot2 != null) {
                    MenuActions menuActions = EffectListener.menuActions;
                    // A non-null pendingFollowRequest turns repeated taps into no-ops until the
                    // update task clears it, and no request is made while
                    // EffectListener.menuActions is unset.
                    if (menuActions != null && this$02.pendingFollowRequest == null) {
                        String ownerId = snapshot2.ownerId;
                        Pair pair2 = new Pair(snapshot2.roomId, ownerId);
                        this$02.pendingFollowRequest = pair2;
                        // The version bump lets RoomOwnerChipUpdateTask discard stale results: for
                        // example, dataVersion 4 becomes 5, the callback carries 5, and that value
                        // must still match when the result is applied.
                        long j = this$02.dataVersion + 1;
                        this$02.dataVersion = j;
                        this$02.followView.setEnabled(false);
                        RoomOwnerChipCallback roomOwnerChipCallback = new RoomOwnerChipCallback(this$02, pair2, j, snapshot2);
                        menuActions.invoke(ownerId, !snapshot2.followed, roomOwnerChipCallback);
                    }
                }
                return;
        }
    }
}
