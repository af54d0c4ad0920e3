package faceverify;

import app.face.sdk.FaceVerifier;

import java.io.File;

/**
 * The verifier's reset after a capture ends, run off the main thread once ToygerHostActivity has
 * released the camera and the face service: the verify video's file is deleted, and the video,
 * upload and retry state go back to their start so that the next capture begins clean.
 */
public final class ResetTask implements Runnable {
    public final FaceVerifier verifier;

    public ResetTask(FaceVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void run() {
        FaceVerifier v = this.verifier;
        String path = v.videoPath;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        synchronized (v) {
            v.videoPath = null;
            v.uploadTask = null;
            v.frameRecorder = null;
            FaceVerifier.release(v.captureBuffer);
            v.captureBuffer = null;
            v.state = 0;
            v.retryTimes = 0;
            v.photinusFinished = false;
        }
    }
}
