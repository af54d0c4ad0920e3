package baseverify;

import android.hardware.Camera;
import android.text.TextUtils;

import app.face.sdk.FaceVerifyManager;

import java.util.List;

/**
 * The camera capability probe FaceVerifyManager.buildConfigJson uses: getInstance() is the shared
 * probe, findCameraId(facing) the id of the first camera facing that way (-1 when there is none),
 * and recordSupport(parameters) records the camera's zoom and white-balance support on
 * FaceVerifyManager.
 */
public final class CameraProbe {
    private static final CameraProbe INSTANCE = new CameraProbe();

    public static CameraProbe getInstance() {
        return INSTANCE;
    }

    public static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    public void recordSupport(Camera.Parameters parameters) {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        manager.zoomSupport = String.valueOf(parameters.isZoomSupported());
        List<String> modes = parameters.getSupportedWhiteBalance();
        manager.whiteBalanceSupport = modes == null ? "" : TextUtils.join(",", modes);
    }
}
