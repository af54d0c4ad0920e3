package facemodel;

import android.graphics.Bitmap;

/**
 * The face page's "sound on" icon: given by the host as base64 image data or as a file path
 * (config); DispatchTask kind 23 decodes it off the main thread.
 */
public final class AudioIconLoader {
    /** Where the host's icon comes from. */
    public static final class Config {
        public String audioOnIconBase64;
        public String audioOnIconPath;

        public String getAudioOnIconBase64() {
            return audioOnIconBase64;
        }

        public String getAudioOnIconPath() {
            return audioOnIconPath;
        }
    }

    public static final Config config = new Config();

    private AudioIconLoader() {
    }

    /** Decodes the base64 data when there is any, else the file at path; null when neither gives an image. */
    public static Bitmap decode(String base64, String path) {
        return ArtCanvas.loadBitmap(base64, path);
    }
}
