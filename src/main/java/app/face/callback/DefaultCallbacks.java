package app.face.callback;

/**
 * The controller ToygerHostActivity runs the face capture with: FaceVerifyController, or the
 * class FaceVerifyManager.resultClass names when a wish step is configured.
 */
public interface DefaultCallbacks {
}
