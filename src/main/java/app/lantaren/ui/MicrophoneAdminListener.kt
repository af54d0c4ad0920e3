/*
 * Shows an informational toast when an admin opens or closes the local microphone; each callback
 * only picks its own string resource.
 */
package app.lantaren.ui

import android.content.Context
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener

/**
 * 麦位相关回调：本地麦克风被管理员开启 / 关闭。
 */
internal class MicrophoneAdminListener(
    private val context: Context
) : SelsaRaListener() {

    /**
     * The policy argument is not read, so every policy gets the same toast.
     */
    override fun onLocalMicrophoneOpenedByAdmin(policy: DeviceControlPolicy) {
        AtomicToast.show(
            context,
            context.getString(R.string.common_un_mute_audio_by_master),
            AtomicToast.Style.INFO
        )
    }

    override fun onLocalMicrophoneClosedByAdmin() {
        AtomicToast.show(
            context,
            context.getString(R.string.common_mute_audio_by_master),
            AtomicToast.Style.INFO
        )
    }
}
