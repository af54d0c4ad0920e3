package faceverify;

/** A face check step told that its device check failed (CallbackAdapter kind 10). */
public interface FaceFlow {
    void onCheckFailed();
}
