package loading;

/**
 * The answer to a game core's install check during a preload: whether the core is installed
 * (with where it comes from and a detail), or why the check failed.
 */
public interface LoadResultListener {
    void onCoreInstallChecked(String source, String detail, boolean installed);

    void onCheckFailed(String message);
}
