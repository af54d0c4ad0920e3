package app.livekit;

import android.media.AudioManager;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

// Audio-mode listener that stops the local video push while the audio mode
// is in-call (mode 2) and restarts it for any other mode.
public final class AudioModeListener implements AudioManager.OnModeChangedListener {
    public final VideoLiveManager config;

    public AudioModeListener(VideoLiveManager videoLiveManager) {
        this.config = videoLiveManager;
    }

    @Override // android.media.AudioManager.OnModeChangedListener
    public final void onModeChanged(int i) {
        config.logger.info("onModeChanged, mode:" + i);
        // Only mode 2 (MODE_IN_CALL) stops the push; mode 0 and every other mode take the same
        // restart path.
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
