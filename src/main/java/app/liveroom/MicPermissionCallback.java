/*
 * Runs after microphone permission is granted for one user. If the bottom menu still allows that
 * user to open the microphone, it asks the shared DeviceStore to open the local microphone. The
 * completion handler is built from a DispatchingLambda bound to the same menu and user. When
 * canOpenMicrophone returns false, nothing happens.
 */
package app.liveroom;

import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;

import app.ui.common.DispatchingLambda;
import app.util.AnalyticsHolder;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;

public final class MicPermissionCallback extends PermissionCallback {
    public final BottomMenuView menuView;
    public final String userId;

    public MicPermissionCallback(BottomMenuView bottomMenuView, String str) {
        this.menuView = bottomMenuView;
        this.userId = str;
    }

    @Override // io.trtc.tuikit.atomicx.common.permission.PermissionCallback
    public final void onGranted() {
        int i = BottomMenuView.DEFAULT_FLAGS;
        String str = this.userId;
        BottomMenuView bottomMenuView = this.menuView;
        // The check runs at grant time, so it reflects the menu's state when this callback fires,
        // not when permission was requested.
        if (bottomMenuView.canOpenMicrophone(str)) {
            DeviceStore.Companion.shared().openLocalMicrophone(AnalyticsHolder.toCompletionHandler(new DispatchingLambda(19, bottomMenuView, str)));
        }
    }
}
