package app.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.face.executor.AppHelper;
import app.fragments.PermissionFragment;
import app.gift.effect.SwitchRunnable;

import callbacks.PermissionResultListener;

/**
 * 权限检查与申请辅助类。
 */
public final class PermissionHelper {

    public static final PermissionHelper instance = new PermissionHelper();

    /**
     * A fragment without a context, such as one that is detached, always reports false.
     */
    public boolean hasPermissions(PermissionFragment racket, String[] candidates) {
        Context context = racket.getContext();
        if (context == null) return false;
        return AppHelper.hasAllPermissions(context, candidates);
    }
    public void requestPermissions(PermissionFragment permissionFragment, String[] permissions, PermissionResultListener callback) {
        FragmentActivity host = permissionFragment.getActivity();
        // With no activity the callback gets false at once, on the caller's thread.
        if (host == null) {
            callback.onPermissionsResult(permissions, false);
            return;
        }
        // 申请放到主线程消息循环中执行
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(host, callback, permissions, 3));
    }


}
