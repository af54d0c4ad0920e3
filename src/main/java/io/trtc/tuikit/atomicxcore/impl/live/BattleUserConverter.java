package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.Role;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import kotlin.jvm.internal.Intrinsics;

public abstract class BattleUserConverter {

    /**
     * A null battle user yields a SeatUserInfo whose reference fields are all null. Otherwise the
     * role is always GENERAL_USER, both DeviceStatus fields are OFF, and each string read is
     * passed to Intrinsics.e with its name first.
     */
    public static final SeatUserInfo toSeatUserInfo(TUILiveBattleManager.BattleUser battleUser) {
        if (battleUser == null) {
            return new SeatUserInfo(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null, false, null, false, null, 1023, null);
        }
        String userId = battleUser.userId;
        Intrinsics.checkNotNullExpressionValue(userId, "userId");
        String userName = battleUser.userName;
        Intrinsics.checkNotNullExpressionValue(userName, "userName");
        String avatarUrl = battleUser.avatarUrl;
        Intrinsics.checkNotNullExpressionValue(avatarUrl, "avatarUrl");
        Role role = Role.GENERAL_USER;
        String roomId = battleUser.roomId;
        Intrinsics.checkNotNullExpressionValue(roomId, "roomId");
        DeviceStatus deviceStatus = DeviceStatus.OFF;
        return new SeatUserInfo(
                userId,
                userName,
                avatarUrl,
                role,
                roomId,
                deviceStatus, true, deviceStatus, true, null, 512, null);
    }
}
