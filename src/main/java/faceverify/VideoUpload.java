package faceverify;

import java.io.File;

/**
 * Uploads the capture video at path under objectName to the face service's OSS bucket and tells
 * its listener. The face service's storage is not rebuilt here (README), so a started upload ends
 * as failed; a missing file fails at once too.
 */
public final class VideoUpload {
    public final String path;
    public final String objectName;
    public final VideoUploadListener listener;

    public VideoUpload(String path, String objectName, VideoUploadListener listener) {
        this.path = path;
        this.objectName = objectName;
        this.listener = listener;
    }

    public void start() {
        listener.onStarted(this);
        if (path == null || !new File(path).isFile()) {
            listener.onFinished(false);
            return;
        }
        // No OSS service here: an existing file cannot be stored either.
        listener.onFinished(false);
    }
}
