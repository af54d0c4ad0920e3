package app.face.camera;

/**
 * The receiver of a face capture's camera that CameraSurfaceView and CameraController hold while
 * the preview runs (FaceVerifier); a beauty surface view takes it through setCameraCallback too.
 */
public interface FaceCameraCallback {
}
