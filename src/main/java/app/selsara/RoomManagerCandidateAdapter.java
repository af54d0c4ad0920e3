package app.selsara;

import android.content.Context;
import android.widget.FrameLayout;

import app.beltavex.SeatActionPanelContext;
import app.beltavex.SeatActionSheet;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

/**
 * An empty seat of the own live in the co-host layout (RoutedClickListener route 8 is its tap): the
 * live's owner gets the lock/invite panel (WhiteListPresenter); anyone else the seat actions that
 * roomManagerInviter offers, in one SeatActionSheet made on first need. Nothing in the app builds
 * this view yet.
 */
public final class RoomManagerCandidateAdapter extends FrameLayout {
    public LiveListStore liveListStore;
    public SeatInfo seatInfo;
    public SeatActionPanelContext roomManagerInviter;
    public SeatActionSheet roomManagerInviteListLoader;

    public RoomManagerCandidateAdapter(Context context) {
        super(context);
    }
}
