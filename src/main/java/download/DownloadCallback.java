package download;

/**
 * Told when a download has finished: the web-pay resource update unzips and checks the new
 * package, and kind 8 of TaggedTask signals completion to its lambda.
 */
public interface DownloadCallback {
    void onDownloadSuccess();
}
