// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// CoreDownloadListener: hears the game core download: start, progress, the installed path, or a failure.
package coredownload;

import downloadtrace.DownloadTrace;

public interface CoreDownloadListener {
    void onDownloadStart();

    void onDownloadProgress(long progress, long total);

    void onDownloadSuccess(String etCorePath, DownloadTrace seqId);

    void onDownloadFailure(int code, String retMsg, DownloadTrace seqId);
}
