package app.face.callback;

/** A face capture controller (FaceVerifyController), which ToygerHostActivity holds as its DefaultCallbacks. */
public interface FaceController extends DefaultCallbacks {
}
