package faceverify;

import app.face.sdk.FaceVerifier;

/**
 * Hears the capture video's upload for its verifier: while it runs the verifier holds the upload
 * task; when it ends the task is let go, and a failed upload reports 902 to the face service.
 */
public final class c_2 {
    public final FaceVerifier verifier;

    public c_2(FaceVerifier verifier) {
        this.verifier = verifier;
    }

    public void a(l_2 upload) {
        verifier.uploadTask = upload;
    }

    public void a(boolean success) {
        verifier.uploadTask = null;
        if (!success) {
            verifier.reportError(902);
        }
    }
}
