package app.livekit;

import android.telephony.PhoneStateListener;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

// Cellular-call state listener that stops the local video push while a call
// is off-hook (state 2) and restarts it for any other state.
public final class CallStateListener extends PhoneStateListener {
    public final VideoLiveManager config;

    public CallStateListener(VideoLiveManager videoLiveManager) {
        this.config = videoLiveManager;
    }

    @Override // android.telephony.PhoneStateListener
    public final void onCallStateChanged(int i, String str) {
        super.onCallStateChanged(i, str);
        config.logger.info("onCallStateChanged, state:" + i + ", incomingNumber:" + str);
        // State 2 is CALL_STATE_OFFHOOK; idle (0) and ringing (1) both restart the push, so a
        // ringing call does not pause video.
        if (i != 0) {
            if (i != 2) {
                VideoLiveManager.startLocalVideoPush();
                return;
            } else {
                TUIRoomEngine.sharedInstance().stopPushLocalVideo();
                return;
            }
        }
        VideoLiveManager.startLocalVideoPush();
    }
}
