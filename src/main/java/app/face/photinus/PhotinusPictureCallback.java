package app.face.photinus;

import android.hardware.Camera;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import app.face.sdk.AuthDegradeCallback;

/**
 * Takes the photinus step's picture: the JPEG is kept on the session and handed to the session's
 * listener as JSON (the SDK and device fields the no-picture path sends, plus the picture in
 * Base64); an empty picture is reported to the listener as an error.
 */
public final class PhotinusPictureCallback implements Camera.PictureCallback {
    public final SessionHolder session;

    public PhotinusPictureCallback(SessionHolder session) {
        this.session = session;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        AuthDegradeCallback listener = session.callback;
        if (data == null || data.length == 0) {
            if (listener != null) {
                listener.onError(null, "empty photinus picture", "takePictureError");
            }
            return;
        }
        session.pictureData = data;
        JSONObject json = new JSONObject();
        json.put("sdkVersion", "2.3.52");
        json.put("device-name", Build.MODEL);
        json.put("data-source", "antfincloud-production-android-2");
        json.put("picture", Base64.encodeToString(data, Base64.NO_WRAP));
        String jsonString = json.toJSONString();
        session.resultJson = jsonString;
        if (listener != null) {
            listener.onSuccess(jsonString);
        }
    }
}
