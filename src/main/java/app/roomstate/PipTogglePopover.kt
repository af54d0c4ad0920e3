/*
 * Shows a popover with one switch for picture-in-picture, initialised from the shared UI state's
 * pipEnabled flag combined with the app-op check. While the popover is started it listens to the
 * shared live list store and stops listening when it stops.
 */
package app.roomstate

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.clicks.LiveListCallback
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

/**
 *  Class for enabling/disabling Picture-in-Picture mode
 *
 *  The switch is checked only when PiP is enabled in the settings and the PiP app-op is allowed.
 */
class PipTogglePopover(context: Context, liveID: String) : AtomicPopover(context) {
    init {
        setTransparentBackground(true)

        val contentView = View.inflate(this.context, R.layout.livekit_layout_pip_toggle_panel, null)
        contentView.setBackgroundResource(R.drawable.livekit_dialog_background)
        val pipSwitch: SwitchCompat? = contentView.findViewById(R.id.sc_enable_pip)
        // The permission is read once when the popover is built, so a later change in system
        // settings does not move the switch until it is rebuilt.
        val hasPermission = isPipAllowed()
        pipSwitch?.isChecked = UiStateHolder.sharedFactory.getInstance().state.pipEnabled && hasPermission
        pipSwitch?.setOnCheckedChangeListener(SwitchListener(this, 0))
        setContent(contentView)
    }

    /**
     * Unlike PipPermissionState, this always uses checkOpNoThrow with the application uid; below
     * Android O it returns false, so the switch can never start checked there.
     */
    fun isPipAllowed(): Boolean {
        val appOps =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                context.applicationInfo.uid,
                context.packageName
            )
            mode == AppOpsManager.MODE_ALLOWED
        } else {
            false
        }
    }

    /**
     * This property is initialised after the init block, which does not use it.
     */
    val liveListListener = LiveListCallback(this, 5)

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with removal in onStop using the same instance, so the
        // listener is held only while the popover is started.
        LiveListStore.shared().addLiveListListener(liveListListener)
    }

    override fun onStop() {
        LiveListStore.shared().removeLiveListListener(liveListListener)
        super.onStop()
    }
}
