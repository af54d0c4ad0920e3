package app.face.task;

import android.hardware.Camera;

import app.face.callback.FaceVerifyController;
import app.face.camera.CameraController;
import camera.CameraCallback;

/**
 * A task run on the face capture's camera thread with the opened camera controller. Kind 20 hands
 * the camera to the SDK's beauty preview helper ([helper], loaded by reflection like its other
 * members), mirrored or not as [mirror] says; without the helper's classes nothing is done.
 */
public final class ControllerTask implements CameraCallback {
    public final int kind;
    public final FaceVerifyController controller;
    public final Object helper;
    public final boolean mirror;

    public ControllerTask(int kind, FaceVerifyController controller, Object helper, boolean mirror) {
        this.kind = kind;
        this.controller = controller;
        this.helper = helper;
        this.mirror = mirror;
    }

    @Override
    public void onResult(Object value) {
        CameraController cameraController = (CameraController) value;
        Class helperClass = FaceVerifyController.getBeautyPreviewHelperClass();
        if (cameraController == null || cameraController.camera == null || helper == null || helperClass == null) {
            return;
        }
        try {
            helperClass.getMethod("setCamera", Camera.class, boolean.class).invoke(helper, cameraController.camera, mirror);
        } catch (Exception ignored) {
            // A helper without this member keeps its own camera.
        }
    }
}
