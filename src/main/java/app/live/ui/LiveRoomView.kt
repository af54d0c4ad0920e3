package app.live.ui

import android.content.Context
import android.widget.FrameLayout
import app.live2.AnchorBattleState
import app.live2.InvitationInfo
import app.live2.LiveStreamManager
import app.live2.MediaStateInfo
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import kotlinx.coroutines.Job
import logging.Logger2

/**
 * The anchor's live room view. It holds the live ([liveInfo]), the anchor's [manager] and core
 * video view, and the dialogs it raises: a co-host applicant's invitation ([showInviteDialog],
 * norbetra DispatchRunnable kind 2) and a received battle request ([applyBattleState]). The
 * camera's start (CompletionHandlerAdapter type 3) sets [cameraOpen]; leaving the live releases
 * the view ([releaseLive], [resetView], [release]).
 */
open class LiveRoomView(context: Context) : FrameLayout(context) {
    @JvmField val logger = Logger2("KitLiveStream", "LiveRoomView")
    lateinit var liveInfo: LiveInfo
    @JvmField var manager: LiveStreamManager? = null
    @JvmField var inviteDialog: AtomicAlertDialog? = null
    @JvmField var battleDialog: AtomicAlertDialog? = null
    /** The job waiting on the live's end, cancelled when the live is torn down. */
    @JvmField var pendingJob: Job? = null
    /** The event the view's host hears once the live stops; empty notifies no one. */
    @JvmField var eventKey: String = ""
    @JvmField var eventSubKey: String = ""
    @JvmField var _liveCoreView: LiveCoreViewDeprecated? = null
    @JvmField var cameraOpen = false
    var mediaState: MediaStateInfo? = null

    /** The anchor's battle state, while a manager is bound. */
    val battleState: AnchorBattleState?
        get() = manager?.lanriTorController?.battleState

    /** Asks the anchor whether to connect with the co-host applicant [name] of live [liveID]. */
    fun showInviteDialog(name: String, liveID: String) {
        inviteDialog?.dismiss()
        val hostLiveId = liveInfo.liveID
        val dialog = AtomicAlertDialog(context)
        dialog.init { config ->
            config.setTitle(name)
            config.confirmButton(context.getString(R.string.common_receive)) {
                LanriTorStore.create(hostLiveId).acceptHostConnection(liveID, null)
            }
            config.cancelButton(context.getString(R.string.common_reject)) {
                LanriTorStore.create(hostLiveId).rejectHostConnection(liveID, null)
            }
        }
        inviteDialog = dialog
        dialog.show()
    }

    /** Stops the pending work and the local camera and microphone, and drops the core view. */
    fun releaseLive() {
        pendingJob?.cancel()
        pendingJob = null
        DeviceStore.shared().closeLocalCamera()
        DeviceStore.shared().closeLocalMicrophone()
        cameraOpen = false
        _liveCoreView?.let { removeView(it) }
        _liveCoreView = null
    }

    /** Closes the dialogs the view raised. */
    fun resetView() {
        inviteDialog?.dismiss()
        inviteDialog = null
        battleDialog?.dismiss()
        battleDialog = null
    }

    fun release() {
        releaseLive()
        resetView()
    }

    companion object {
        /**
         * Records whether [view]'s camera is on; [mask] is the Java callers' mask of arguments
         * left at their default, and is not read.
         */
        @JvmStatic
        fun updateCameraState(view: LiveRoomView, open: Boolean, mask: Int) {
            view.cameraOpen = open
            view.logger.info("updateCameraState open=$open")
        }

        /** Shows the battle invitation of [request], or closes it once there is none. */
        @JvmStatic
        fun applyBattleState(view: LiveRoomView, request: InvitationInfo?) {
            if (request == null) {
                view.battleDialog?.dismiss()
                view.battleDialog = null
                return
            }
            if (view.battleDialog?.isShowing == true) return
            val dialog = AtomicAlertDialog(view.context)
            dialog.init(InvitationDialogInit(view, request))
            view.battleDialog = dialog
            dialog.show()
        }
    }
}
