package app.selsara;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popover.DismissCallback;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

import java.util.Set;

import room.session.RoomSession;

/**
 * The manage panel of a co-host seat, shown in a popover on a tap of a LanriTorSeatView
 * (RoutedClickListener route 7 inflates livekit_lantaren_co_host_view_manager_panel into it and
 * fills the fields): the seated user's avatar, name and id, a follow control, and the kick-out,
 * mute, disable-audio and end-link rows, whose taps are BeltaVexClickListener and
 * SeatActionClickListener. After an action the panel tells dismissCallback, which closes the
 * popover.
 */
public final class SeatScreenHost extends FrameLayout {
    public AtomicAvatar avatarView;
    public TextView nameView;
    public TextView userIdView;
    public FrameLayout followContainer;
    public Button followButton;
    public ImageView followedCheck;
    public LinearLayout layoutKickOutSeat;
    public ImageView muteIcon;
    public TextView muteText;
    public LinearLayout layoutMute;
    public ImageView disableAudioIcon;
    public TextView disableAudioText;
    public LinearLayout layoutDisableAudio;
    public LinearLayout layoutEndLink;
    public SeatInfo seatInfo;
    public RoomSession roomSession;
    public SelsaRaStore selsaRaStore;
    public LiveListStore liveListStore;
    public DismissCallback dismissCallback;

    public SeatScreenHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInviteButtonClickListener(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /** A seated user in followedIds shows the check; any other (or a null set) the follow button. */
    public void bindFollowState(Set followedIds) {
        boolean followed = followedIds != null && seatInfo != null && followedIds.contains(seatInfo.getUserInfo().getUserID());
        followButton.setText("关注");
        followButton.setVisibility(followed ? GONE : VISIBLE);
        followedCheck.setVisibility(followed ? VISIBLE : GONE);
    }

    /** The followed-id set changed (TaggedCollector kind 15). */
    public void updateSeats(Set followedIds) {
        bindFollowState(followedIds);
    }

    /** The disable-audio row names what a tap does: close the user's mic while allowed, else open it. */
    public void bindDisableAudio(boolean allowOpenMicrophone) {
        disableAudioText.setText(allowOpenMicrophone ? "禁麦" : "解除禁麦");
        disableAudioIcon.setSelected(!allowOpenMicrophone);
    }

    /** The mute row names what a tap does: mute while the mic is on, else unmute. */
    public void bindMuteState(DeviceStatus status) {
        boolean on = status == DeviceStatus.ON;
        muteText.setText(on ? "静音" : "取消静音");
        muteIcon.setSelected(!on);
    }

    /** The own mic was toggled (SeatActionClickListener): the mute row shows the new state. */
    public void setMicrophoneStatus(DeviceStatus status) {
        bindMuteState(status);
    }
}
