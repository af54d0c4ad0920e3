package app.tabs;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.room.RoomManager;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The seat picker that the member sheet of a "recommend" room shows for "抱上麦位"
 * (RoomActionCallback's default kind): one row per seat of the current room that is neither locked
 * nor taken; a tap hands the seat's index to onPick (SeatActionHandler kind 14 invites the user to
 * it). The sheet closes itself when the seats change (SeatListCollector).
 */
public final class SeatPanel extends LinearLayout {

    public SeatPanel(Activity activity, String userName, Function1 onPick) {
        super(activity);
        setOrientation(VERTICAL);
        addView(createRow(activity, "把 " + userName + " 抱上麦位", 16f));
        String roomId = RoomManager.currentRoomId;
        List<SeatInfo> seats = roomId == null ? null : SelsaRaStore.Companion.create(roomId).getSelsaRaState().getSeatList().getValue();
        int offered = 0;
        if (seats != null) {
            for (SeatInfo seat : seats) {
                if (seat.isLocked() || !TextUtils.isEmpty(seat.getUserInfo().getUserID())) {
                    continue;
                }
                int index = seat.getIndex();
                TextView row = createRow(activity, (index + 1) + "号麦", 14f);
                row.setContentDescription("抱到" + (index + 1) + "号麦");
                row.setOnClickListener(v -> onPick.invoke(index));
                addView(row);
                offered++;
            }
        }
        if (offered == 0) {
            addView(createRow(activity, "没有空闲麦位", 14f));
        }
    }

    private static TextView createRow(Activity activity, String text, float sizeSp) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
