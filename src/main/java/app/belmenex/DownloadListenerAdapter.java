/*
 * Adapts download events to one of two listeners chosen by kind. Kind 0 serves a GameCoreManager
 * whose task source is a DownloadTask; any other kind serves a ControllerTask whose task source is
 * a DownloadTaskHolder. Events other than getTask are wrapped in Runnables and given to
 * ThreadUtils.postUITask, so the listener code runs as a posted UI task rather than inside the
 * download callback. Kind 0 ignores status changes.
 */
package app.belmenex;

import app.callbacks.BackgroundTask;
import app.callbacks.DispatchRunnable;
import sudtask.ControllerTask;
import app.dispatch2.DownloadListener;
import app.gamepkg.DownloadStatusTask;
import gamecore.GameCoreManager;
import app.sudnet.DownloadRequest;
import app.ui.support.TaskRunnable;

import app.dispatch2.DownloadTask;
import coGuestStore.DownloadTaskHolder;

import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.PkgDownloadStatus;

public final class DownloadListenerAdapter implements DownloadListener {
    public final int kind;
    public final Object owner;
    public final Object listener;
    /**
     * Where getTask finds the task: the task itself for kind 0, otherwise a holder whose task
     * field is read on each call.
     */
    public final Object taskSource;

    public DownloadListenerAdapter(Object owner, Object listener, Object taskSource, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
        this.taskSource = taskSource;
    }

    private final void f(long current, long total, PkgDownloadStatus downloadStatus) {}

    @Override
    public final void onDownloadSuccess(String path, long bytes, Object payload, DownloadRequest request) {
        switch (this.kind) {
            case 0:
                // Passing this adapter lets the posted task reach fail() and the core manager
                // later. Path and bytes are not forwarded for kind 0.
                ThreadUtils.postUITask(new DispatchRunnable(7, this, payload, (GameCoreManager) this.listener, request));
                return;
            default:
                // Other kinds forward path, size, payload and request, together with the
                // ControllerTask, in one BackgroundTask.
                ThreadUtils.postUITask(new BackgroundTask(this, path, bytes, payload, request, (ControllerTask) this.listener));
                return;
        }
    }

    @Override
    public final void onStatusChanged(long current, long total, PkgDownloadStatus downloadStatus) {
        switch (this.kind) {
            case 0:
                // Kind 0 posts nothing here, so only ControllerTask listeners see status changes.
                break;
            default:
                ThreadUtils.postUITask(new DownloadStatusTask((ControllerTask) this.listener, current, total, downloadStatus));
                break;
        }
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                ThreadUtils.postUITask(new TaskRunnable(20, (GameCoreManager) this.listener));
                return;
            default:
                ThreadUtils.postUITask(new app.norbetra.DispatchRunnable(18, (ControllerTask) this.listener));
                return;
        }
    }

    @Override
    public final DownloadTask getTask() {
        switch (this.kind) {
            case 0:
                return (DownloadTask) this.taskSource;
            default:
                // The holder is read at call time, so a task placed in it after construction is
                // still found.
                return ((DownloadTaskHolder) this.taskSource).task;
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage, DownloadRequest request) {
        switch (this.kind) {
            case 0:
                // Failures become CallbackTask kind 0, or kind 9 through the String-first
                // constructor, and reach the listener's failure method once posted.
                ThreadUtils.postUITask(new CallbackTask((GameCoreManager) this.listener, errorCode, errorMessage, request, 0));
                return;
            default:
                ThreadUtils.postUITask(new CallbackTask(errorMessage, (ControllerTask) this.listener, errorCode, request));
                return;
        }
    }

    @Override
    public final void onProgress(long current, long total) {
        switch (this.kind) {
            case 0:
                // ProgressTask kind 0 reports to the core manager. Kind 1 takes the ControllerTask
                // path, which shows progress only for controller type 5.
                ThreadUtils.postUITask(new ProgressTask(0, current, total, (GameCoreManager) this.listener));
                return;
            default:
                ThreadUtils.postUITask(new ProgressTask(1, current, total, (ControllerTask) this.listener));
                return;
        }
    }

    /**
     * A kind 0 core download that arrived but could not be installed (its unzip or copy failed,
     * callbacks.DispatchRunnable kind 7): the core manager hears the failure as the download's.
     */
    public final void fail(int errorCode, String errorMessage, DownloadRequest request) {
        ((GameCoreManager) this.listener).onLoadFailure(errorCode, errorMessage, request);
    }
}
