/*
 * Playback callback for a CallParticipantView that only logs through the view's logger. Loading
 * and playing events go through AiMessageSender.log with the user id, and errors are sent as a
 * level-2 log line.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class PlayStateListener implements TUICommonDefine.PlayCallback {
    public final CallParticipantView view;

    public PlayStateListener(CallParticipantView callParticipantView) {
        this.view = callParticipantView;
    }

    @Override // com.tencent.cloud.tuikit.engine.common.TUICommonDefine.PlayCallback
    public void onPlaying(String userId) {
        AiMessageSender.log("onPlaying userId=", userId, this.view.logger, "message", 0);
    }

    @Override // com.tencent.cloud.tuikit.engine.common.TUICommonDefine.PlayCallback
    public void onLoading(String userId) {
        AiMessageSender.log("onLoading userId=", userId, this.view.logger, "message", 0);
    }

    @Override // com.tencent.cloud.tuikit.engine.common.TUICommonDefine.PlayCallback
    public void onError(String userId, int code, String message) {
        RtcLogger rtcLogger = this.view.logger;
        // The error line carries the code and message only; userId is not part of it.
        rtcLogger.sendLog(2, "onError code=" + code + " message=" + message);
    }
}
