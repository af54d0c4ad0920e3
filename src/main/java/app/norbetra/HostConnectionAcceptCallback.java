/*
 * Completion handler for a host connection request. On success it sends a follow-up battle request
 * to the connected seat user, using the presenter's battle duration and its current room ID. On
 * failure it passes the error code to the error reporter.
 */
package app.norbetra;

import android.text.TextUtils;

import app.handlers.IndexedCallback;
import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.ArrayList;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class HostConnectionAcceptCallback implements CompletionHandler {
    public final SeatUserInfo $userInfo;
    public final String $roomId;
    public final LanriTorPresenter this$0;

    public HostConnectionAcceptCallback(SeatUserInfo seatUserInfo, LanriTorPresenter lanriTorPresenter, String str) {
        this.$userInfo = seatUserInfo;
        this.this$0 = lanriTorPresenter;
        this.$roomId = str;
    }

    @Override
    public void onSuccess() {
        // The battle request goes out only if the presenter is still on the room this callback was
        // created for; if the room changed while the call was in flight, the success is dropped.
        if (TextUtils.equals(this.$roomId, this.this$0.roomId)) {
            BattleConfig battleConfig = new BattleConfig(this.this$0.battleDuration, false, this.this$0.roomId);
            // The invitee list holds exactly one entry: the seat user's ID.
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.$userInfo.getUserID());
            BattleStore battleStore = this.this$0.battleStore;
            if (battleStore != null) {
                battleStore.requestBattle(battleConfig, arrayList, 0, new IndexedCallback(19));
            }
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // The message must be non-null, yet only the error code goes on to the reporter.
        Intrinsics.checkNotNullParameter(errMsg, "desc");
        Set ignoredErrorCodes = ErrorCodeConstants.ignoredErrorCodes;
        ErrorReporter.report(errCode);
    }
}
