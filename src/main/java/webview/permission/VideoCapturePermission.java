/*
 * Answers a WebView's camera permission request. When confirmation is requested and
 * StateSupplier.DISABLED_CHECK yields true, it denies any request still waiting and dismisses its
 * dialog. It then denies the new request outright if the activity is finishing. Otherwise it
 * stores the request and shows a non-cancelable ConfirmDialog naming the request origin, with a
 * TaggedDispatcher bound to this instance as its listener. In every other case it grants video
 * capture at once.
 */
package webview.permission;


import com.ss.android.melrevan.R;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.PermissionRequest;

import com.ss.android.melrevan.activity.StateSupplier;
import com.ss.android.melrevan.views.ConfirmDialog;

import app.core2.TaggedDispatcher;

public final class VideoCapturePermission {

    public final Activity activity;
    public PermissionRequest permissionRequest;
    /**
     * Holds at most one request awaiting the user's answer; a newer request causes the older one
     * to be denied.
     */
    public PermissionRequest pendingRequest;
    public ConfirmDialog confirmDialog;

    public VideoCapturePermission(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    public final void handleRequest(PermissionRequest request, boolean needsConfirmation) {
        if (needsConfirmation && ((Boolean) StateSupplier.DISABLED_CHECK.invoke()).booleanValue()) {
            // The field is cleared and the dialog dismissed before the old request is denied, so
            // that request is answered only once.
            PermissionRequest previous = this.pendingRequest;
            this.pendingRequest = null;
            Dialog dialog = this.confirmDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.confirmDialog = null;
            if (previous != null) {
                previous.deny();
            }
            Activity act = this.activity;
            // A finishing activity cannot show the dialog, so the new request is denied at once.
            if (act.isFinishing()) {
                if (request != null) {
                    request.deny();
                }
            } else {
                this.pendingRequest = request;
                TaggedDispatcher taggedListener = new TaggedDispatcher(7, this);
                String message = act.getString(R.string.melrevan_ask_permission_video_capture, request.getOrigin().toString());
                ConfirmDialog dialog2 = new ConfirmDialog(
                        act,
                        taggedListener,
                        message,
                        act.getString(R.string.melrevan_deny),
                        act.getString(R.string.melrevan_allow));
                // setCancelable(false) stops the back key and outside touches from dismissing the
                // dialog.
                dialog2.setCancelable(false);
                dialog2.show();
                this.confirmDialog = dialog2;
            }
        } else {
            // Grants only the video capture resource, the value of
            // PermissionRequest.RESOURCE_VIDEO_CAPTURE.
            request.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
        }
    }
}
