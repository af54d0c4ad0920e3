/*
 * A click handler for the panel's seat controls, where variant chooses the action. Variant 0
 * toggles the shown seat user's remote audio through the LanriTorStore of the panel's live room.
 * Any other variant follows or unfollows that user. Both do nothing when the panel has no
 * seatInfo.
 */
package app.livekit.seat;

import android.view.View;

import app.callbacks.DispatchingCompletionHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.LinkedHashSet;

public final class SeatClickAction extends Lambda implements Function1 {
    /**
     * 0 selects the audio toggle; every other value selects the follow toggle.
     */
    public final int variant;
    public final LanriTorOperatePanel this$0;

    public SeatClickAction(LanriTorOperatePanel lanriTorOperatePanel, int variant) {
        super(1);
        this.variant = variant;
        this.this$0 = lanriTorOperatePanel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter((View) value, "it");
                SeatInfo seatInfo = this.this$0.seatInfo;
                if (seatInfo != null) {
                    // The mute flag is true exactly when the user's microphone status is ON, so a
                    // host with the mic on is asked to be muted and any other status asks for
                    // unmute; the result goes to a DispatchingCompletionHandler of kind 11 holding
                    // the panel.
                    LanriTorStore.Companion.create(this.this$0.liveState.roomState.getLiveInfo().getLiveID()).muteRemoteHostAudio(seatInfo.getUserInfo().getLiveID(), seatInfo.getUserInfo().getMicrophoneStatus() == DeviceStatus.ON, new DispatchingCompletionHandler(11, this.this$0));
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter((View) value, "it");
                SeatInfo seatInfo2 = this.this$0.seatInfo;
                if (seatInfo2 != null) {
                    LanriTorOperatePanel lanriTorOperatePanel = this.this$0;
                    // Reads the current following set: a user ID already in it is unfollowed,
                    // otherwise it is followed.
                    if (lanriTorOperatePanel.liveState.userManager.userState.getFollowingUsers().getValue().contains(seatInfo2.getUserInfo().getUserID())) {
                        lanriTorOperatePanel.liveState.userManager.unfollowUser(seatInfo2.getUserInfo().getUserID());
                        break;
                    } else {
                        lanriTorOperatePanel.liveState.userManager.followUser(seatInfo2.getUserInfo().getUserID());
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
