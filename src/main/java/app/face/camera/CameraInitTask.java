package app.face.camera;

import app.face.sdk.FaceVerifyManager;

import android.content.Context;

import com.veldavan.face.log.RecordService;

/**
 * Opens the face capture's camera on the surface view's camera thread: the shared
 * CameraController for the camera FaceVerifyManager names is created once, opened, and handed the
 * view's camera receiver.
 */
public final class CameraInitTask implements Runnable {
    public final CameraSurfaceView view;
    public final Context context;
    public final int mode;

    public CameraInitTask(CameraSurfaceView view, Context context, int mode) {
        this.view = view;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        CameraController controller = CameraSurfaceView.cameraController;
        if (controller == null) {
            controller = new CameraController(FaceVerifyManager.getInstance().cameraId);
            CameraSurfaceView.cameraController = controller;
        }
        if (!controller.openCamera()) {
            RecordService.getInstance().recordEvent(4, "CameraSurfaceView", "errMsg", "openCamera failed");
            return;
        }
        controller.setCallback(view.cameraCallback);
    }
}
