package io.trtc.tuikit.atomicx.common.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import com.tencent.cloud.tuikit.engine.common.ContextProvider

/**
 * Asks the user for runtime permissions. Granted ones answer at once; otherwise
 * [PermissionActivity] shows the title and reason and runs the system prompt, and the callback
 * hears the outcome.
 */
class PermissionRequester private constructor(private val permissions: Array<out String>) {
    internal var title: String = ""
    internal var description: String = ""
    internal var settingsTip: String = ""
    internal var callback: PermissionCallback? = null

    fun title(title: String): PermissionRequester = apply { this.title = title }

    fun description(description: String): PermissionRequester = apply { this.description = description }

    fun settingsTip(settingsTip: String): PermissionRequester = apply { this.settingsTip = settingsTip }

    fun callback(callback: PermissionCallback?): PermissionRequester = apply { this.callback = callback }

    /** Whether every permission is granted already. */
    fun has(): Boolean {
        val context = ContextProvider.getApplicationContext() ?: return false
        return permissions.all {
            context.checkPermission(it, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun request() {
        if (has()) {
            callback?.onGranted()
            return
        }
        val context: Context? = ContextProvider.getApplicationContext()
        if (context == null) {
            callback?.onDenied()
            return
        }
        callback?.onRequesting()
        pending = this
        context.startActivity(
            Intent(context, PermissionActivity::class.java)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions.toList().toTypedArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    internal fun finish(granted: Boolean) {
        if (pending === this) pending = null
        if (granted) callback?.onGranted() else callback?.onDenied()
    }

    companion object {
        /** The request the permission page is running. */
        internal var pending: PermissionRequester? = null

        @JvmStatic
        fun newInstance(vararg permissions: String): PermissionRequester = PermissionRequester(permissions)
    }
}
