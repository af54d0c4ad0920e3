package app.live.sync;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The game room's row of seats: one SeatView per seat of the live, rebuilt whenever the seat list
 * or the connected guests change (SeatSyncCoroutine's collectors post OwnerTask, which calls
 * refresh). A tapped seat goes to onSeatClick (SeatActionHandler kind 1), which may be unset.
 */
public class SeatListView extends LinearLayout {
    public final SelsaRaStore seatStore;
    public Function1 onSeatClick;

    public SeatListView(Context context, String liveId) {
        super(context);
        setOrientation(HORIZONTAL);
        seatStore = SelsaRaStore.Companion.create(liveId);
    }

    public final Function1 getOnSeatClick() {
        return onSeatClick;
    }

    public final void setOnSeatClick(Function1 onSeatClick) {
        this.onSeatClick = onSeatClick;
    }

    /** Shows the live's seats as they are now: each seat's user name, or its number when empty. */
    public void refresh() {
        removeAllViews();
        List<SeatInfo> seats = (List<SeatInfo>) seatStore.getSelsaRaState().getSeatList().getValue();
        SeatActionHandler click = new SeatActionHandler(1, this);
        for (SeatInfo seat : seats) {
            SeatView seatView = new SeatView(getContext(), null, 0);
            seatView.seatInfo = seat;
            TextView label = new TextView(getContext());
            String name = seat.getUserInfo().getUserName();
            label.setText(name == null || name.isEmpty() ? String.valueOf(seat.getIndex() + 1) : name);
            label.setGravity(Gravity.CENTER);
            seatView.addView(label);
            seatView.labelText = label;
            seatView.setOnClickListener(v -> click.invoke(seat));
            addView(seatView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
