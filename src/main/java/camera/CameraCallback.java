package camera;

/**
 * Receives one result value: a Boolean grant, the camera's parameters, or another value its
 * implementer casts to the one type it expects.
 */
public interface CameraCallback {
    void onResult(Object value);
}
