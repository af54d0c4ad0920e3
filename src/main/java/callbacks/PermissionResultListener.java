/*
 * Callback that reports the denied permissions and whether a rationale should be shown.
 */
package callbacks;

public interface PermissionResultListener {
    void onPermissionsResult(String[] deniedPermissions, boolean shouldShowRationale);
}
