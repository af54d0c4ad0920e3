package permissions;

/** The answer to a permission request: all granted, or some denied. */
public interface PermissionRequestCallback {
    void onGranted();

    void onDenied();
}
