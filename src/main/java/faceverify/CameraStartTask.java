package faceverify;

import app.face.camera.CameraController;
import app.face.camera.CameraSurfaceView;
import app.face.sdk.FaceVerifier;

import android.content.Context;

import camera.CameraCallback;

/**
 * Starts the face capture's preview on the verifier's camera view, run on the view's camera thread
 * with the shared CameraController: the verifier becomes the camera's receiver and the preview
 * shows on the view's surface. previewCallback hears true when the preview runs, else false.
 */
public final class CameraStartTask implements CameraCallback {
    public final FaceVerifier verifier;
    public final Context context;
    public final CameraCallback previewCallback;

    public CameraStartTask(FaceVerifier verifier, Context context, CameraCallback previewCallback) {
        this.verifier = verifier;
        this.context = context;
        this.previewCallback = previewCallback;
    }

    @Override
    public void onResult(Object value) {
        CameraController controller = (CameraController) value;
        CameraSurfaceView view = verifier.cameraView;
        boolean started = false;
        if (controller != null && view != null && controller.openCamera()) {
            verifier.cameraInterface = controller;
            controller.setCallback(verifier);
            started = controller.startPreview(view.getHolder());
        }
        if (previewCallback != null) {
            previewCallback.onResult(started);
        }
    }
}
