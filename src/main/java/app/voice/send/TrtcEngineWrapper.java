/*
 * Wraps a TRTCCloud as a RecordingEngine; recorder code casts back to this class to reach it.
 */
package app.voice.send;

import com.tencent.trtc.TRTCCloud;

public final class TrtcEngineWrapper implements RecordingEngine {
    public final TRTCCloud trtcCloud;

    public TrtcEngineWrapper(TRTCCloud tRTCCloud) {
        this.trtcCloud = tRTCCloud;
    }
}
