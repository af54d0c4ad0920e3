package app.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.face.executor.AppHelper;
import androidx.fragment.app.Fragment;
import app.gift.effect.SwitchRunnable;

import callbacks.PermissionResultListener;

import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;

/**
 * 权限检查与申请辅助类。
 * It is also the media picker's permission hook (SelectorConfig.onPermissionsEventListener).
 */
public final class PermissionHelper implements OnPermissionsInterceptListener {

    public static final PermissionHelper instance = new PermissionHelper();

    /**
     * A fragment without a context, such as one that is detached, always reports false.
     */
    @Override
    public boolean hasPermissions(Fragment racket, String[] candidates) {
        Context context = racket.getContext();
        if (context == null) return false;
        return AppHelper.hasAllPermissions(context, candidates);
    }
    public void requestPermissions(Fragment permissionFragment, String[] permissions, PermissionResultListener callback) {
        FragmentActivity host = permissionFragment.getActivity();
        // With no activity the callback gets false at once, on the caller's thread.
        if (host == null) {
            callback.onPermissionsResult(permissions, false);
            return;
        }
        // 申请放到主线程消息循环中执行
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(host, callback, permissions, 3));
    }

    /** The picker's request: the answer goes back to the picker's own listener. */
    @Override
    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
        requestPermissions(fragment, permissionArray, call::onCall);
    }
}
