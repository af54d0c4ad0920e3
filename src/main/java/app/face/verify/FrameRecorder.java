package app.face.verify;

import android.media.MediaRecorder;

import com.veldavan.face.log.RecordService;

/**
 * The recorder of a face capture's verify video (FaceVerifier.frameRecorder, whose file is
 * FaceVerifier.videoPath). ToygerHostActivity stops it when the capture is released.
 */
public final class FrameRecorder {
    public MediaRecorder recorder;

    public synchronized void stop() {
        MediaRecorder r = this.recorder;
        this.recorder = null;
        if (r == null) {
            return;
        }
        try {
            r.stop();
        } catch (RuntimeException e) {
            RecordService.getInstance().recordException(e);
        } finally {
            r.release();
        }
    }
}
