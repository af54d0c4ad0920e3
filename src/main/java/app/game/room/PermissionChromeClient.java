/*
 * Chrome client that denies every page permission request and every geolocation prompt.
 */
package app.game.room;

import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

// 拒绝地理位置与其他权限请求
public final class PermissionChromeClient extends WebChromeClient {
    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        // 直接拒绝
        request.deny();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The arguments are allow false and retain false, so the refusal is not remembered and the
        // prompt may come again.
        if (callback != null) callback.invoke(origin, false, false);
    }
};
