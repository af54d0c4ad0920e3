// Stand-in for the SUD game SDK's internals (its game engines, their cores and servers are not rebuilt here).
// GameCoreManager: fetches, installs and checks one game engine's core (a native runtime the SDK
// downloads into installDir, with cacheDir for the download). No core exists here: the install check
// answers not installed, a download fails at once and nothing is installed.
package gamecore;

import coredownload.CoreDownloadListener;
import downloadtrace.DownloadTrace;
import loading.LoadResultListener;
import tech.sud.logger.LogUtils;

public abstract class GameCoreManager {
    public static final String TAG = "SudGIP GameCoreManager";

    /** The id of the core this manager installs (its record's name). */
    public String coreId;
    /**
     * The listener of the running core download (set by download): the download's callbacks
     * (app.belmenex.DownloadListenerAdapter kind 0) reach it through the manager.
     */
    public CoreDownloadListener downloadListener;

    /** The SDK's game config the manager was made with. */
    public final Object config;
    public String installDir;
    public String cacheDir;

    protected GameCoreManager(Object config) {
        this.config = config;
    }

    /** The engine's name in the SDK log. */
    protected abstract String name();

    /** Answers whether the engine's core is installed: never, here. */
    public void checkInstalled(int engine, LoadResultListener listener) {
        LogUtils.file(name(), "checkInstalled engine=" + engine + " installDir=" + installDir);
        listener.onCoreInstallChecked(name(), "no core in " + installDir, false);
    }

    /** Starts the core's download; it fails at once, as no core service exists. Returns the download id (0: none). */
    public long download(Object loadType, String abi, CoreDownloadListener listener) {
        downloadListener = listener;
        LogUtils.file(name(), "download " + loadType + " abi=" + abi + " failed: no core service");
        listener.onDownloadFailure(-1, "no game core service", null);
        return 0L;
    }

    /** Fetches one package of the engine (core or game) for a preload; nothing is fetched here. */
    public void loadPackage(Object packageType, Object source, Object callback) {
        LogUtils.file(name(), "loadPackage " + packageType + " skipped: no core service");
    }

    /** Installs a downloaded core; there is none to install here. */
    public void installCore(String coreId, Object callback) {
        LogUtils.file(name(), "installCore " + coreId + " skipped: no core");
    }

    /** The core download has begun. */
    public void notifyDownloadStart() {
        LogUtils.file(name(), "onDownloadStart");
        if (downloadListener != null) {
            downloadListener.onDownloadStart();
        }
    }

    /** The core download's progress, in bytes. */
    public void onLoadProgress(long progress, long total) {
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(progress, total);
        }
    }

    /** The core download (or its unzip and copy) failed. */
    public void onLoadFailure(int code, String message, DownloadTrace trace) {
        LogUtils.file(name(), "onDownloadFailure code=" + code + " msg=" + message);
        if (downloadListener != null) {
            downloadListener.onDownloadFailure(code, message, trace);
        }
    }
}
