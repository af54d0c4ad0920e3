/*
 * Builds the grid cell view for one visual seat position. For the companion layout it first remaps
 * the position to a slot index. It then reads that slot's seat info from the presenter's seat
 * data, falling back to a placeholder seat when the slot is missing or empty. Finally it wires the
 * cell to the presenter's shared grid observer.
 */
package app.norbetra;

import android.content.Context;
import android.util.Log;

import app.callbacks2.SeatGridItemView;
import app.tornerix.SeatInfoConverter;
import app.seat.SeatInfoWrapper;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class SeatTakeHelper {
    public final Context context;
    public final LanriTorPresenter store;

    public SeatTakeHelper(Context context, LanriTorPresenter store) {
        this.context = context;
        this.store = store;
    }

    public final SeatGridItemView createSeatDialog(int i) {
        int i2 = i;
        // Companion layout with 10 or more seats: position 1 shows seat 9, later positions shift back by one
        if ((SeatLayoutType) this.store.seatData.connection == SeatLayoutType.COMPANION && this.store.seatData.state >= 10) {
            // Worked mapping with 10 or more seats: positions 0 through 9 read slots 0, 9, 1, 2,
            // 3, 4, 5, 6, 7, 8, and positions 10 and up keep their own index.
            if (i2 == 0) {
                i2 = 0;
            } else if (i2 == 1) {
                i2 = 9;
            } else if (2 <= i2 && i2 < 10) {
                i2 --;
            }
        }
        // getOrNull returns null for an index outside the list, so a position with no loaded slot
        // still gets a cell instead of throwing.
        SeatInfoWrapper seatInfoWrapperOrNull = (SeatInfoWrapper) CollectionsKt.getOrNull((ArrayList) this.store.seatData.slots, i2);
        SeatInfo seatInfo;
        if (seatInfoWrapperOrNull == null || (seatInfo = seatInfoWrapperOrNull.seatInfo) == null) {
            // The placeholder seat carries the mapped index and a user info built from its
            // defaults.
            seatInfo = new SeatInfo(i2, false, new SeatUserInfo(null, null, null, null, null, null, false, null, false, null, 1023, null), null, false, 26, null);
        }
        SeatInfoConverter.toTuiSeatInfo(seatInfo);
        Log.i("SeatTake", "建格子 位置=" + i2 + " 数据麦号=" + seatInfo.getIndex());
        SeatGridItemView seatGridItemView = new SeatGridItemView(this.context, this.store.seatGridObserver, seatInfo);
        // The cell stores the mapped slot index, not the visual position that was asked for.
        seatGridItemView.seatIndex = i2;
        // Game mode is set only for the GAME layout and is switched off for every other layout.
        seatGridItemView.setGameMode((SeatLayoutType) this.store.seatData.connection == SeatLayoutType.GAME);
        return seatGridItemView;
    }
}
