package io.trtc.tuikit.atomicxcore.impl.view.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

/**
 * Logs how a remote stream's playback goes. A failed play forgets the last play request, so the
 * same request is not skipped when it is made again.
 */
public final class PlayRemoteVideoCallback implements TUIRoomDefine.PlayCallback {
    public final AgreementView player;

    public PlayRemoteVideoCallback(AgreementView player) {
        this.player = player;
    }

    @Override
    public void onPlaying(String userId) {
        player.logger.sendLog(0, "startPlayRemoteVideo onPlaying,userId:" + userId);
    }

    @Override
    public void onLoading(String userId) {
        player.logger.sendLog(0, "startPlayRemoteVideo onLoading,userId:" + userId);
    }

    @Override
    public void onPlayError(String userId, TUICommonDefine.Error error, String message) {
        player.logger.sendLog(2, "startPlayRemoteVideo onPlayError,userId:" + userId + ",error:" + error + ",message:" + message);
        PlayOperation last = player.lastPlayOperation;
        if (last != null && last.userId.equals(userId)) {
            player.lastPlayOperation = null;
        }
    }
}
