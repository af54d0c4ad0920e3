package tasks;

/**
 * A permission request's follow-up (CallbackAdapter.onPermissionsResult): go on when every
 * permission is granted, else show the ones denied.
 */
public interface PermissionDialog {
    void proceed();

    void showDenied(String[] denied);
}
