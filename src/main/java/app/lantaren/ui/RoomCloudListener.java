package app.lantaren.ui;

import com.tencent.trtc.TRTCCloudListener;

import app.voice.send.TrtcAudioRecorder;

/**
 * A TRTC listener whose kind picks the object it serves. Kind 2 watches a voice message being
 * recorded (app.voice.send.TrtcAudioRecorder): leaving the room ends the recording as failed.
 */
public final class RoomCloudListener extends TRTCCloudListener {
    public final int kind;
    public final Object target;

    public RoomCloudListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onExitRoom(int reason) {
        if (kind == 2) {
            ((TrtcAudioRecorder) target).finish(false);
        }
    }
}
