package app.dispatch2;

import app.sudnet.DownloadRequest;
import tech.sud.gip.core.PkgDownloadStatus;

/** Hears one game package download: its start, progress, status, success or failure. */
public interface DownloadListener {
    void onStart();

    void onProgress(long current, long total);

    void onStatusChanged(long current, long total, PkgDownloadStatus downloadStatus);

    void onDownloadSuccess(String path, long bytes, Object payload, DownloadRequest request);

    void onFailure(int errorCode, String errorMessage, DownloadRequest request);

    /** The task this download belongs to. */
    DownloadTask getTask();
}
