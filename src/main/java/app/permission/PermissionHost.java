package app.permission;

/**
 * A screen that asked for runtime permissions and hears their grant results, one entry per
 * requested permission (PackageManager.PERMISSION_GRANTED or DENIED). app.bridge.MultiTypeHolder's
 * accept hands a result array on through the static form.
 */
public interface PermissionHost {
    void onPermissionResults(int[] grantResults);

    static void onPermissionResults(PermissionHost host, int[] grantResults) {
        host.onPermissionResults(grantResults);
    }
}
