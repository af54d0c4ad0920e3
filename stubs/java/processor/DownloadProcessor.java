// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DownloadProcessor: post-processes a finished download (unpack, check); task is the download it works on.
package processor;

public class DownloadProcessor {
    public final Object task;

    public DownloadProcessor(Object task) {
        this.task = task;
    }
}
