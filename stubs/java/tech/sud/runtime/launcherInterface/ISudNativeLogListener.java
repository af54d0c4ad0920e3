// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudNativeLogListener: log lines from the game runtime.
package tech.sud.runtime.launcherInterface;

public interface ISudNativeLogListener {
    void onJavaLog(int level, String tag, String message);

    void onLog(int code, int level, String tag, String module, String message);

    void onJavaLog(int level, String tag, String message, Throwable throwable);
}
