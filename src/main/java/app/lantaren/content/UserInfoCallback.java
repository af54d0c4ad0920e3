/*
 * Single-method callback through which a LiveUserInfo is handed to a listener.
 */
package app.lantaren.content;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

public interface UserInfoCallback {
    void onUserInfo(LiveUserInfo userInfo);
}
