/*
 * Pushes collected flow values into the microphone button of a BottomMenuView. Mode 0 expects a
 * Pair of a DeviceStatus and a Boolean and passes both straight to updateMicButton. Any other mode
 * reads the seat list from the menu's store instead of the emitted value. It then finds the seat
 * whose user ID matches the local user's and updates the button from that seat's microphone status
 * and open permission.
 */
package app.liveroom;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlinx.coroutines.flow.FlowCollector;

public final class MicStatusCollector implements FlowCollector {
    public final int mode;
    public final BottomMenuView menuView;

    public MicStatusCollector(BottomMenuView bottomMenuView, int i) {
        this.mode = i;
        this.menuView = bottomMenuView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                Pair pair = (Pair) obj;
                BottomMenuView bottomMenuView = this.menuView;
                DeviceStatus deviceStatus = (DeviceStatus) pair.getFirst();
                boolean booleanValue = ((Boolean) pair.getSecond()).booleanValue();
                int i = BottomMenuView.DEFAULT_FLAGS;
                bottomMenuView.updateMicButton(deviceStatus, booleanValue);
                break;
            default:
                List list = (List) obj;
                BottomMenuView bottomMenuView2 = this.menuView;
                SelsaRaStore selsaRaStore = bottomMenuView2.selsaRaStore;
                Object found = null;
                // selsaRaStore is a late-initialised property; reaching here before it is set
                // throws UninitializedPropertyAccessException.
                if (selsaRaStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                    throw null;
                }
                // Find the seat taken by the local user
                Iterator it = ((Iterable) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.seatList(selsaRaStore)).iterator();
                // A linear search that stops at the first match, so if several seats carry the
                // local user's ID, the earliest one wins.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((SeatInfo) next).getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                        found = next;
                        break;
                    }
                }
                SeatInfo seatInfo2 = (SeatInfo) found;
                SeatUserInfo userInfo = seatInfo2 != null ? seatInfo2.getUserInfo() : null;
                // With no matching seat, the button gets a null status and a permission of false.
                bottomMenuView2.updateMicButton(userInfo != null ? userInfo.getMicrophoneStatus() : null, userInfo != null && userInfo.getAllowOpenMicrophone());
                break;
        }
        return Unit.INSTANCE;
    }
}
