/*
 * Handles a player error: if the tag still equals the manager's current token, playback stops and
 * a long warning toast appears.
 */
package app.barrage.ui2

import android.media.MediaPlayer
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast

internal class PlaybackErrorListener(
    private val tag: Int,
    private val view: VoicePlayView,
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        // Only react when the failing player is still the current playback
        if (tag == VoicePlaybackManager.playToken) {
            VoicePlaybackManager.stop(null)
            val context = view.context
            AtomicToast.show(
                context,
                "语音播放失败，请重试",
                style = AtomicToast.Style.WARNING,
                duration = AtomicToast.Duration.LONG
            )
        }
        // Returning true marks the error as handled, so MediaPlayer does not also invoke its
        // completion listener.
        return true
    }
}
