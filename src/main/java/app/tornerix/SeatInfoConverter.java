/*
 * Copies one seat from the live API's SeatInfo into the room engine's TUIRoomDefine.SeatInfo,
 * carrying over index, user id, name, avatar and lock flags.
 */
package app.tornerix;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class SeatInfoConverter {
    public static final TUIRoomDefine.SeatInfo toTuiSeatInfo(SeatInfo seatInfo) {
        Intrinsics.checkNotNullParameter(seatInfo, "audienceInfo");
        TUIRoomDefine.SeatInfo tUISeatInfo = new TUIRoomDefine.SeatInfo();
        tUISeatInfo.index = seatInfo.getIndex();
        tUISeatInfo.userId = seatInfo.getUserInfo().getUserID();
        tUISeatInfo.userName = seatInfo.getUserInfo().getUserName();
        // The name card takes the user name as well.
        tUISeatInfo.nameCard = seatInfo.getUserInfo().getUserName();
        tUISeatInfo.avatarUrl = seatInfo.getUserInfo().getAvatarURL();
        tUISeatInfo.isLocked = seatInfo.isLocked();
        // Lock flags invert the allow flags: allowOpenCamera true gives isVideoLocked false.
        tUISeatInfo.isVideoLocked = !seatInfo.getUserInfo().getAllowOpenCamera();
        tUISeatInfo.isAudioLocked = !seatInfo.getUserInfo().getAllowOpenMicrophone();
        return tUISeatInfo;
    }
}
