/*
 * Requests camera or microphone access through PermissionRequester, with texts built from string
 * resources and the app's label. Both request methods follow the same steps. Each reads the
 * permission name and reason, wraps the caller's callback with a kind (0 for camera, 1 for
 * microphone), and formats the title and settings tip. It then configures the requester and calls
 * request last. The class also holds a shared refresh flow and a helper that starts a background
 * coroutine.
 */
package app.tornerix;


import com.callanex.uikit.livekit.R;
import android.content.Context;
import android.content.pm.ApplicationInfo;


import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;
import io.trtc.tuikit.atomicx.common.permission.PermissionRequester;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public abstract class PermissionHelper {
    /**
     * The flow has no replay, no extra buffer and uses SUSPEND. An emitter waits until each
     * subscriber has taken the value, and a value emitted while nobody subscribes is dropped.
     */
    public static final MutableSharedFlow refreshSignal = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public static void requestCameraPermission(Context context, PermissionCallback permissionCallback) {
        String cameraPermission = context.getString(R.string.common_permission_camera);
        Intrinsics.checkNotNullExpressionValue(cameraPermission, "getString(...)");
        String cameraReason = context.getString(R.string.common_permission_camera_reason);
        Intrinsics.checkNotNullExpressionValue(cameraReason, "getString(...)");
        PermissionCallbackWrapper wrapper = new PermissionCallbackWrapper(permissionCallback, 0);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String appLabel = context.getPackageManager().getApplicationLabel(appInfo).toString();
        // The title resource takes the app label and the permission name as its two format
        // arguments.
        String title = context.getString(R.string.common_permission_title, appLabel, cameraPermission);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        // The settings tip is the tips text for the permission, then a line break, then the
        // reason.
        String settingsTip = context.getString(R.string.common_permission_tips, cameraPermission) + "\n" + cameraReason;
        PermissionRequester requester = PermissionRequester.Companion.newInstance("android.permission.CAMERA");
        // The callback is set before request() so the result reaches the wrapper.
        requester.title(title).description(cameraReason).settingsTip(settingsTip).callback(wrapper).request();
    }

    public static void requestMicrophonePermission(Context context, PermissionCallback permissionCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        String micPermission = context.getString(R.string.common_permission_microphone);
        Intrinsics.checkNotNullExpressionValue(micPermission, "getString(...)");
        String micReason = context.getString(R.string.common_permission_mic_reason);
        Intrinsics.checkNotNullExpressionValue(micReason, "getString(...)");
        PermissionCallbackWrapper wrapper = new PermissionCallbackWrapper(permissionCallback, 1);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String appLabel = context.getPackageManager().getApplicationLabel(appInfo).toString();
        String title = context.getString(R.string.common_permission_title, appLabel, micPermission);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String settingsTip = context.getString(R.string.common_permission_tips, micPermission) + "\n" + micReason;
        PermissionRequester requester = PermissionRequester.Companion.newInstance("android.permission.RECORD_AUDIO");
        requester.title(title).description(micReason).settingsTip(settingsTip).callback(wrapper).request();
    }

    public static void launchBackgroundTask() {
        // Each call creates a new scope on the Default dispatcher and discards the returned job,
        // so the task cannot be cancelled from here.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyEntryJob(2, null));
    }
}
