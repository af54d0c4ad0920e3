// Stand-in for the chat UI kit core (com.tencent.qcloud.tuicore): asks for Android permissions.
package com.tencent.qcloud.tuicore.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.tencent.imsdk.common.IMContext;

/**
 * Answers from what the system has already granted: the kit's own prompt page is not part of this
 * stand-in, so a permission still missing is reported denied.
 */
public class PermissionRequester {
    private final String[] permissions;
    private String title;
    private String description;
    private String settingsTip;
    private PermissionCallback callback;

    private PermissionRequester(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionRequester newInstance(String... permissions) {
        return new PermissionRequester(permissions);
    }

    public PermissionRequester title(String title) {
        this.title = title;
        return this;
    }

    public PermissionRequester description(String description) {
        this.description = description;
        return this;
    }

    public PermissionRequester settingsTip(String settingsTip) {
        this.settingsTip = settingsTip;
        return this;
    }

    public PermissionRequester callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public boolean has() {
        Context context = IMContext.getInstance().getApplicationContext();
        if (context == null) return false;
        for (String p : permissions) {
            if (context.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void request() {
        if (callback == null) return;
        if (has()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
