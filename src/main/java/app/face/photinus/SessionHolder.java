package app.face.photinus;

import android.os.Handler;
import android.os.Looper;

import app.face.sdk.AuthDegradeCallback;

/**
 * The photinus (colour flash) capture's session: the handler its steps run on, the listener that
 * hears the result, and the result's JSON once it is there. One session serves the check at a
 * time; reset clears it when the camera page goes away.
 */
public final class SessionHolder {
    public static final SessionHolder instance = new SessionHolder();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public AuthDegradeCallback callback;
    public String resultJson;
    /** The JPEG the camera took for the photinus step, when it took one. */
    public byte[] pictureData;

    /** Drops the pending steps and the last result. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
        resultJson = null;
        pictureData = null;
    }
}
