package faceverify;

import app.face.sdk.FaceVerifier;

/**
 * Hears the capture video's upload for its verifier: while it runs the verifier holds the upload
 * task; when it ends the task is let go, and a failed upload reports 902 to the face service.
 */
public final class VideoUploadListener {
    public final FaceVerifier verifier;

    public VideoUploadListener(FaceVerifier verifier) {
        this.verifier = verifier;
    }

    public void onStarted(VideoUpload upload) {
        verifier.uploadTask = upload;
    }

    public void onFinished(boolean success) {
        verifier.uploadTask = null;
        if (!success) {
            verifier.reportError(902);
        }
    }
}
