/*
 * Receives playback progress for a remote user's stream and writes each event to the live view's
 * logger, tagged with the view's oid. It changes no view state.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

public final class LivePlayCallback implements TUIRoomDefine.PlayCallback {
    public final LiveCoreView view;

    public LivePlayCallback(LiveCoreView view) {
        this.view = view;
    }

    @Override
    public final void onLoading(String userId) {
        // Loading and playing log at level 0, while errors log at level 2.
        this.view.getLogger$atomicxcore_release().log(0, "oid:" + this.view.getOid$atomicxcore_release() + ", onLoading:userId" + userId);
    }

    @Override
    public final void onPlaying(String userId) {
        this.view.getLogger$atomicxcore_release().log(0, "oid:" + this.view.getOid$atomicxcore_release() + ", onPlaying:userId" + userId);
    }

    @Override
    public final void onPlayError(String userId, TUICommonDefine.Error error, String message) {
        // Labels are joined to values with no separator; for example, user u1 logs as
        // onPlayError:userIdu1, followed by the error and message in the same way.
        this.view.getLogger$atomicxcore_release().log(2, "oid:" + this.view.getOid$atomicxcore_release() + ", onPlayError:userId" + userId + ", error" + error + ", message" + message);
    }
}
