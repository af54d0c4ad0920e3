// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ControllerTask: a package download's listener for one loading stage: type says which stage it
// serves (5: the package stage), and it keeps the task the stage runs next, the download's last
// status, where the downloaded package lies, and its failure.
package sudtask;

import downloadtrace.DownloadTrace;
import tech.sud.gip.core.PkgDownloadStatus;

public final class ControllerTask {
    public final int type;
    public final Object stage;
    public Object pendingTask;

    public ControllerTask(int type, Object stage) {
        this.type = type;
        this.stage = stage;
    }

    public PkgDownloadStatus status;
    public long progress;
    public long total;
    public int failureCode;
    public String failureMessage;

    /** The download's status changed (app.gamepkg.DownloadStatusTask). */
    public void onStatusChanged(long progress, long total, PkgDownloadStatus status) {
        this.progress = progress;
        this.total = total;
        this.status = status;
    }

    public String packagePath;
    public Object result;

    /** The package download succeeded (app.callbacks.BackgroundTask state 10): the stage keeps where it lies. */
    public void onDownloadSuccess(String path, long size, Object payload, DownloadTrace request) {
        packagePath = path;
        progress = size;
        total = size;
        result = payload;
    }

    /** The download failed (app.belmenex.CallbackTask); the stage keeps why. */
    public void onDownloadFailure(int code, String message, DownloadTrace request) {
        failureCode = code;
        failureMessage = message;
    }
}
