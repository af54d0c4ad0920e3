// Stand-in for the chat UI kit core (com.tencent.qcloud.tuicore): the answer to a permission request.
package com.tencent.qcloud.tuicore.permission;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public void onDenied() {
    }

    public void onRequesting() {
    }
}
