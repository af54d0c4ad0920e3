// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DownloadStatusTask: hands a package download's status change to the stage's listener on the UI
// thread (app.belmenex.DownloadListenerAdapter's package kinds post it).
package app.gamepkg;

import sudtask.ControllerTask;
import tech.sud.gip.core.PkgDownloadStatus;

public final class DownloadStatusTask implements Runnable {
    public final ControllerTask listener;
    public final long current;
    public final long total;
    public final PkgDownloadStatus status;

    public DownloadStatusTask(ControllerTask listener, long current, long total, PkgDownloadStatus status) {
        this.listener = listener;
        this.current = current;
        this.total = total;
        this.status = status;
    }

    @Override
    public void run() {
        listener.onStatusChanged(current, total, status);
    }
}
