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

    /**
     * Picks images from the system gallery over [fragment] (one when maxCount is 1, else several;
     * the gallery asks for its own permission) and hands their paths, as a List, to onPicked.
     * The chat's image button uses it (inbox ChatActionClickListener kind 4).
     */
    public static void requestPermissionsFromFragment(Fragment fragment, int maxCount, kotlin.jvm.functions.Function1 onPicked) {
        com.luck.picture.lib.basic.PictureSelector.create(fragment)
                .openSystemGallery(com.luck.picture.lib.config.SelectMimeType.ofImage())
                .setSelectionMode(maxCount == 1 ? com.luck.picture.lib.config.SelectModeConfig.SINGLE : com.luck.picture.lib.config.SelectModeConfig.MULTIPLE)
                .forSystemResult(new com.luck.picture.lib.interfaces.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia>() {
                    @Override
                    public void onResult(java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> result) {
                        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
                        for (com.luck.picture.lib.entity.LocalMedia media : result) {
                            String path = media.getAvailablePath();
                            if (path != null) {
                                paths.add(path);
                            }
                        }
                        onPicked.invoke(paths);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
