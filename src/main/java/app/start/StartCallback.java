package app.start;

/**
 * The answer of a game core's install check before a game starts: whether the core for the ABI is
 * installed (and where), or why the check failed.
 */
public interface StartCallback {
    void onCoreInstalled(String abi, String etCorePath, boolean installed);

    void onCheckError(String error);
}
