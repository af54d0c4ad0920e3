/*
 * Copies a live user's id, name and avatar URL into a new room-engine UserInfo, and other fields
 * keep their defaults. A null input throws before anything is built.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

public abstract class LiveUserInfoConverter {
    public static final TUIRoomDefine.UserInfo toTuiUserInfo(LiveUserInfo liveUserInfo) {
        Intrinsics.checkNotNullParameter(liveUserInfo, "liveUserInfo");
        TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
        userInfo.userId = liveUserInfo.getUserID();
        userInfo.userName = liveUserInfo.getUserName();
        userInfo.avatarUrl = liveUserInfo.getAvatarURL();
        return userInfo;
    }
}
