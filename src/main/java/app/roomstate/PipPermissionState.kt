/*
 * Checks whether the picture-in-picture app-op is allowed for this app and holds a user-enabled
 * flag as a StateFlow, exposed through a PictureInPictureState wrapper. One lazily created shared
 * instance is offered, and the permission check reads nothing from that flag.
 */
package app.roomstate

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import io.trtc.tuikit.atomicx.common.FullScreenActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * PIP permission state management
 *
 * Manages PIP permissions and states, providing encapsulated permission checking and state management
 */
class PipPermissionState {
    fun isPipPermissionGranted(activity: FullScreenActivity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOps =
                activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode: Int
            // From Android Q the app-op is read with unsafeCheckOpNoThrow and on O to P with
            // checkOpNoThrow; below O the method returns false without querying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    activity.packageName
                )
            } else {
                mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    activity.packageName
                )
            }
            // Only MODE_ALLOWED counts as granted; default, ignored or errored modes all return
            // false.
            mode == AppOpsManager.MODE_ALLOWED
        } else {
            false
        }
    }

    val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val enabledWrapper: PictureInPictureState = PictureInPictureState(enabledState)

    fun setPipEnabled(enabled: Boolean) {
        // Because a StateFlow skips equal values, setting the same flag twice notifies collectors
        // once.
        enabledState.update { enabled }
    }

    companion object {
        /**
         * lazy is synchronized by default, so every caller gets the same instance.
         */
        val shared: PipPermissionState by lazy {
            PipPermissionState()
        }
    }
}
