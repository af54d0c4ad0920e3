/*
 * Converts an engine TUIRoomDefine.UserInfo into the public LiveUserInfo, copying the id, name,
 * avatar URL and level field by field.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

public abstract class LiveUserInfoMapper {
    public static final LiveUserInfo toLiveUserInfo(TUIRoomDefine.UserInfo userInfo) {
        String userId = userInfo.userId;
        String userName = userInfo.userName;
        String avatarUrl = userInfo.avatarUrl;
        return new LiveUserInfo(userId, userName, avatarUrl, userInfo.level);
    }
}
