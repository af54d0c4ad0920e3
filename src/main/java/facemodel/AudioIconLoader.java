package facemodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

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
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IllegalArgumentException e) {
                // not base64: fall back to the path
            }
        }
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }
}
