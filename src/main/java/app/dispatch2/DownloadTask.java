package app.dispatch2;

import java.util.ArrayList;
import java.util.List;

import packagetype.PreloadPackageType;
import tech.sud.gip.core.PkgDownloadStatus;

/**
 * One game's package download in the preload queue: its status, sizes, the listeners of each
 * package type it fetches, and the request and downloader that move it. state is 0 waiting,
 * 1 running, 2 finished and 3 paused.
 */
public class DownloadTask {
    public static final String TAG = "SudGIP DownloadTask";

    public final long mgId;
    public PkgDownloadStatus status = PkgDownloadStatus.PKG_DOWNLOAD_WAITING;
    public long statusTime = System.currentTimeMillis();
    public int state;
    public long progressSize;
    public long totalSize;
    public Request request;
    public final Downloader downloader = new Downloader();
    public final List<StatusHandler> listeners = new ArrayList<>();
    public final List<PreloadPackageType> packageTypes = new ArrayList<>();

    public DownloadTask(long mgId) {
        this.mgId = mgId;
    }

    public boolean isFinished() {
        return state == 2;
    }

    public boolean isRunning() {
        return state == 1;
    }

    /** Tells every listener the status with the current sizes. */
    public void notifyStatus(PkgDownloadStatus status) {
        for (StatusHandler handler : new ArrayList<>(listeners)) {
            handler.onStatus(progressSize, totalSize, status);
        }
    }

    /** The download has begun: it is running, and every listener hears the started status. */
    public void notifyDownloadStart() {
        state = 1;
        status = PkgDownloadStatus.PKG_DOWNLOAD_STARTED;
        statusTime = System.currentTimeMillis();
        notifyStatus(status);
    }

    public void finish() {
        state = 2;
    }

    /** The server request behind the download; cancelling it drops its pending answers. */
    public static class Request {
        public final List<Object> callbacks = new ArrayList<>();
        public boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }

    /** Moves the bytes; a pause stops it and tells the listeners. */
    public class Downloader {
        public void pause() {
            state = 3;
            status = PkgDownloadStatus.PKG_DOWNLOAD_PAUSE;
            statusTime = System.currentTimeMillis();
            notifyStatus(status);
        }
    }

    /** A listener of one package type of the download. */
    public interface StatusHandler {
        PreloadPackageType packageType();

        void onStatus(long progress, long total, PkgDownloadStatus status);
    }
}
