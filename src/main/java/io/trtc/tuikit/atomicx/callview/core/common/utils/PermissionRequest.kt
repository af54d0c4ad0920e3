/*
 * Checks for the Android camera permission, reporting success at once when it is already held.
 * Otherwise it builds a request with a title, a description and a settings tip, then forwards the
 * result to the optional callback. The hint text comes from a TUICore factory object when that
 * object is non-empty, and falls back to a bundled string otherwise.
 */
package io.trtc.tuikit.atomicx.callview.core.common.utils

import android.content.Context
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.permission.PermissionCallback
import com.tencent.qcloud.tuicore.permission.PermissionRequester
import io.trtc.tuikit.atomicx.R
import textutil.TextFormat

object PermissionRequest {

    private fun getCameraPermissionHint(context: Context): String {
        // A null or empty result from the factory falls back to the local resource string.
        val hintFromCore = TUICore.createObject("PrivacyPermissionsFactory", "CameraPermissions", null) as String?
        if (!hintFromCore.isNullOrEmpty()) {
            return hintFromCore
        }
        return context.getString(R.string.callview_permission_camera_reason)
    }

    fun requestCameraPermission(context: Context, callback: PermissionCallback?) {
        val hasCameraPermission = PermissionRequester.newInstance("android.permission.CAMERA").has()
        // When the permission is already granted, the callback fires synchronously and no request
        // is built.
        if (hasCameraPermission) {
            callback?.onGranted()
        } else {
            val hint = getCameraPermissionHint(context)
            val permission = context.getString(R.string.callview_permission_camera)
            // The app label and the permission name fill the title format string.
            val appName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
            PermissionRequester.newInstance("android.permission.CAMERA")
                .title(context.getString(R.string.callview_permission_title, appName, permission))
                .description(hint)
                .settingsTip(
                    TextFormat.normalize(
                        context.getString(
                            R.string.callview_permission_tips,
                            permission
                        ) + " " + hint
                    )
                )
                .callback(object : PermissionCallback() {
                    override fun onDenied() {
                        // Super is called before forwarding the denial, while onGranted skips
                        // super.
                        super.onDenied()
                        callback?.onDenied()
                    }

                    override fun onGranted() {
                        callback?.onGranted()
                    }
                })
                .request()
        }
    }
}
