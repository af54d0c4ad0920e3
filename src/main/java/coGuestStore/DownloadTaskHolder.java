package coGuestStore;

import app.dispatch2.DownloadTask;

/**
 * Holds the download task that a package download's listener serves. The task may be replaced
 * while the listener lives, so app.belmenex.DownloadListenerAdapter reads it on every call.
 */
public final class DownloadTaskHolder {
    public DownloadTask task;
}
