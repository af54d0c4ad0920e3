// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudListenerPreloadMGPkg: progress of a game package preload.
package tech.sud.gip.core;

public interface ISudListenerPreloadMGPkg {
    void onPreloadSuccess(long mgId);

    void onPreloadFailure(long mgId, int errorCode, String errorMsg);

    void onPreloadStatus(long mgId, long downloadedSize, long totalSize, PkgDownloadStatus status);
}
