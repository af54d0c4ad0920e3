/*
 * Serves three kinds of host from one WebChromeClient: mode decides how prompts, permission
 * requests, progress and titles are handled, and any case a mode does not handle falls back to the
 * WebChromeClient default. Mode 0 works on a DateFormHost, reading its ActivityHolder under that
 * holder's lock to turn SDK-result prompts into a UI-thread task and to copy page titles into the
 * title view. Mode 1 sends video-capture permission requests to the activity's UI thread, and mode
 * 2 drives a plain ProgressBar.
 */
package app.background;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.task.DispatchTask;

import app.face.task.DispatchRunnable;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import webview.permission.VideoCapturePermission;

import com.ss.android.melrevan.activity.MelreVanH5Activity;

/**
 * WebChromeClient shared by several web views; {@code mode} selects the behaviour.
 */
public final class MelreVanChromeClient extends WebChromeClient {
    /**
     * Mode 0 expects a DateFormHost as host, mode 1 a MelreVanH5Activity and mode 2 a ProgressBar.
     * Any other mode uses the default behaviour.
     */
    public final int mode;
    public final KeyEvent.Callback host;

    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue,
            final JsPromptResult result) {
        switch (this.mode) {
            case 0: {
                final ActivityHolder activityHolder = (ActivityHolder) ((DateFormHost) this.host).holder;
                synchronized (activityHolder) {
                    final boolean startsWithHead = message.startsWith("<head>");
                    // Both the head prefix and the marker are needed: "<head>sdk_result_code:0"
                    // dispatches the task, while "sdk_result_code:0" alone does not.
                    if (startsWithHead && message.contains("sdk_result_code:")) {
                        // The page reported an SDK result; handle it on the UI thread.
                        final DispatchTask task = new DispatchTask(3, activityHolder);
                        activityHolder.activity.runOnUiThread(task);
                    }
                    // Always cancel the prompt.
                    result.cancel();
                }
                // Returning true tells the WebView the prompt was handled, so it shows no dialog
                // of its own.
                return true;
            }
            default: {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        switch (this.mode) {
            case 1: {
                final MelreVanH5Activity activity = (MelreVanH5Activity) this.host;
                final VideoCapturePermission scanner = activity.getVideoCapturePermission();
                // Throws NullPointerException when the activity returns no permission helper,
                // before the request is looked at.
                scanner.getClass();
                if (request != null) {
                    final String[] resources = request.getResources();
                    // Only requests that include video capture are passed on to the UI thread; any
                    // other request, or a null one, gets the default handling.
                    if (resources != null && ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE")) {
                        activity.runOnUiThread(new DispatchRunnable(29, request, this));
                        return;
                    }
                }
                super.onPermissionRequest(request);
                return;
            }
            default: {
                super.onPermissionRequest(request);
                return;
            }
        }
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        switch (this.mode) {
            case 0: {
                final DateFormHost host = (DateFormHost) this.host;
                if (host.config.showProgress) {
                    // Above 90 the bar is hidden but keeps its space: 95 hides it, while 40 shows
                    // it and sets 40.
                    if (newProgress > 90) {
                        // hide the bar once the page is nearly loaded
                        host.progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (host.progressBar.getVisibility() == View.INVISIBLE) {
                            host.progressBar.setVisibility(View.VISIBLE);
                        }
                        host.progressBar.setProgress(newProgress);
                    }
                } else {
                    // With progress turned off in the host config, the bar is removed from the
                    // layout entirely.
                    host.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(view, "view");
                final ProgressBar bar = (ProgressBar) this.host;
                if (bar != null) {
                    // Visible only while loading is under way: 1 to 99 shows the bar, and 0 or 100
                    // removes it.
                    bar.setVisibility((1 <= newProgress && newProgress < 100) ? View.VISIBLE : View.GONE);
                    bar.setProgress(newProgress);
                    return;
                }
                return;
            }
            default: {
                super.onProgressChanged(view, newProgress);
                return;
            }
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        switch (this.mode) {
            case 0: {
                final DateFormHost host = (DateFormHost) this.host;
                final ActivityHolder activityHolder = (ActivityHolder) host.holder;
                synchronized (activityHolder) {
                    final boolean startsWithHttp = title.startsWith("http");
                    // Skips titles that look like URLs or repeat the end of the current URL: with
                    // URL .../index.html, the title "index.html" is ignored.
                    if (!startsWithHttp && !host.getUrl().endsWith(title)) {
                        activityHolder.hostView.getTitle().setText(title);
                    }
                }
                return;
            }
            default: {
                super.onReceivedTitle(view, title);
                return;
            }
        }
    }

    /**
     * The host must match the mode's expected type, because each mode casts it without checking.
     */
    public MelreVanChromeClient(final KeyEvent.Callback host, final int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

}
