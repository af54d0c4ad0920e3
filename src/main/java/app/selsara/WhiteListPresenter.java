package app.selsara;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beltavex.LiveRoomController;
import app.popover.DismissCallback;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

/**
 * The owner's panel for an empty seat of the own live (RoutedClickListener route 8 inflates
 * livekit_lantaren_local_co_host_view_manager_panel into it): a lock row (CoGuestRequestRejectedAction
 * kind 4 locks or unlocks the seat) and an invite row (route 9 opens the invite picker for the
 * seat, liveRoomController, built once). actionCallback closes the popover around the panel.
 */
public final class WhiteListPresenter extends FrameLayout {
    public ImageView lockIcon;
    public TextView lockText;
    public ImageView inviteIcon;
    public LinearLayout layoutInvite;
    public LinearLayout layoutLock;
    public SeatInfo seatInfo;
    public SelsaRaStore selsaRaStore;
    public LiveRoomController liveRoomController;
    public DismissCallback actionCallback;

    public WhiteListPresenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInviteButtonClickListener(DismissCallback callback) {
        this.actionCallback = callback;
    }
}
