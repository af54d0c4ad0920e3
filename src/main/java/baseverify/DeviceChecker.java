package baseverify;

import android.hardware.Camera;

/**
 * The device checks of the face check's environment test. Kind 1, the camera: 0 when the device
 * has a front camera, -1 when it has none (the check then ends with Z1018).
 */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    public static int check(int kind) {
        if (kind != 1) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return 0;
            }
        }
        return -1;
    }
}
